/*
 * Adds the linear-system constraints that lay out each chain of widgets in a container, and beside
 * that holds small standalone helpers: a timed wait for a fetch response, guarded listener
 * dispatch, deep Bundle comparison, Result failure wrapping and rethrow, long-to-int narrowing,
 * hex encoding and a presence check. The chain method works in two phases per chain: a one-time
 * walk that fills the chain's bookkeeping (counts, sizes, margins, first and last visible widgets,
 * weighted widgets), then a pass that turns that bookkeeping into equalities, inequalities,
 * centering rows and weight-ratio rows on the LinearSystem. The helpers share no state with each
 * other. The mutable state written here is FetchCallback.state plus the ChainInfo and widget link
 * fields touched by the chain code.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.lang.reflect.Array;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Library code that the shrinker had merged into AnalyticsHelper, split off so that AnalyticsHelper
 * holds the app's analytics only: the constraint-layout solver's chain constraints, gms-ads helpers
 * (fetch with timeout, listener calls, bundle comparison, modules), a tink constructor, kotlin
 * Result helpers and small checks. No app code calls these; the real libraries hold them.
 */
@ParametersAreNonnullByDefault
public class AnalyticsHelperLib implements ConfigProvider, Provider, Callback, Lifecycle {
    /**
     * Shared instances created once when the class loads. The three of this class hold no state,
     * so they act the same as any newly built one.
     */
    public static final AnalyticsHelperLib INSTANCE_A = new AnalyticsHelperLib();
    public static final AnalyticsHelperLib INSTANCE_B = new AnalyticsHelperLib();
    public static final Sorter INSTANCE_C = new Sorter(0);
    public static final AnalyticsHelperLib INSTANCE_D = new AnalyticsHelperLib();
    public static final Formatter INSTANCE_E = new Formatter(0);
    public static final Merger INSTANCE_F = new Merger(2);
    public static final Selector INSTANCE_G = new Selector(1);

    public AnalyticsHelperLib() {}

    /**
     * Keeps none of its arguments, so the object behaves like one from the no-argument
     * constructor.
     */
    public AnalyticsHelperLib(int type, String name, int flags) {}

    /**
     * Stores nothing from its key, data, algorithm, format or helper, so the object behaves like
     * one from the no-argument constructor.
     */
    public AnalyticsHelperLib(ECPrivateKey privateKey, byte[] data, String algorithm, int format, EncryptionHelper helper) {}

    // Adds the solver constraints of every chain of the container in the given orientation.
    public static void createChainConstraints(ConstraintContainer container, LinearSystem system, ArrayList list, int orientation) {
        int anchorOffset;
        int chainCount;
        ChainInfo[] chains;
        // Orientation 0 uses the horizontal chain list and anchor slots 0 and 1; any other value
        // uses the vertical list and slots 2 and 3. In the constraint pass each widget's begin
        // anchor is at anchorOffset and its end anchor at anchorOffset + 1.
        if (orientation == 0) {
            chainCount = container.horizontalChainCount;
            chains = container.horizontalChains;
            anchorOffset = 0;
        } else {
            chainCount = container.verticalChainCount;
            chains = container.verticalChains;
            anchorOffset = 2;
        }
        // Each chain gets two phases: the bookkeeping walk runs only while defined is false, and
        // the constraint pass runs on every call unless the list filter skips the chain.
        for (int chainIndex = 0; chainIndex < chainCount; chainIndex++) {
            ChainInfo chain = chains[chainIndex];

            // First visit: walks the chain from chain.first to its last widget, rebuilding forward
            // links and accumulating counts, size and margins. The slot index here comes from
            // chain.orientation rather than from the orientation argument.
            if (!chain.defined) {
                int anchorIndex = chain.orientation * 2;
                ConstraintWidget first = chain.first;
                ConstraintWidget previous = first;
                int done = 0;
                while (done == 0) {
                    chain.widgetsCount++;

                    ConstraintWidget[] nextArr = first.mNextChainWidget;
                    int chainOrientation = chain.orientation;
                    // Clears the widget's forward links on this axis; the walk relinks each widget
                    // as it reaches the next one, so links from an earlier layout don't survive.
                    nextArr[chainOrientation] = null;
                    first.mListNextMatchConstraintsWidget[chainOrientation] = null;
                    // Widgets with visibility 8 are counted in widgetsCount but add nothing to
                    // size, margins, visible bounds or weights.
                    if (first.mVisibility != 8) {
                        chain.visibleWidgets++;
                        // Only widgets whose dimension behaviour on this axis is not 3 add their
                        // width or height; behaviour-3 widgets count as zero size here.
                        if (first.getDimensionBehaviour(chainOrientation) != 3) {
                            int size = chain.totalSize;
                            int axis = chain.orientation;
                            chain.totalSize = size + (axis == 0 ? first.getWidth() : axis == 1 ? first.getHeight() : 0);
                        }
                        int size = chain.totalSize;
                        // Both the begin and end margins of every visible widget go into totalSize
                        // and totalMargins; the two outermost margins are taken back out of
                        // totalSize after the walk.
                        int sizeA = chain.totalSize = first.mListAnchors[anchorIndex].getMargin() + size;
                        ConstraintAnchor[] anchors = first.mListAnchors;
                        int nextAnchorIndex = anchorIndex + 1;
                        chain.totalSize = anchors[nextAnchorIndex].getMargin() + sizeA;
                        int margin = chain.totalMargins;
                        int marginA = chain.totalMargins = first.mListAnchors[anchorIndex].getMargin() + margin;
                        chain.totalMargins = first.mListAnchors[nextAnchorIndex].getMargin() + marginA;

                        // firstVisibleWidget is set once, at the first visible widget met, while
                        // lastVisibleWidget is overwritten on each visible widget and ends on the
                        // last one.
                        if (chain.firstVisibleWidget == null) {
                            chain.firstVisibleWidget = first;
                        }
                        chain.lastVisibleWidget = first;

                        int[] behaviors = first.mListDimensionBehaviors;
                        int axis = chain.orientation;
                        // Behaviour 3 with resolved default 0, 2 or 3 counts as a match widget,
                        // and a positive weight adds to totalWeight.
                        if (behaviors[axis] == 3) {
                            int[] matchDefaults = first.mResolvedMatchConstraintDefault;
                            if (matchDefaults[axis] == 0 || matchDefaults[axis] == 3 || matchDefaults[axis] == 2) {
                                chain.widgetsMatchCount++;
                                float[] weights = first.mWeight;
                                float weight = weights[axis];
                                if (weight > 0.0f) {
                                    chain.totalWeight += weights[axis];
                                }
                                // Only defaults 0 and 3 join the weighted list: a negative weight
                                // marks the chain as having undefined weights, zero or positive as
                                // defined. Default-2 widgets are counted but not weighted.
                                if ((first.mVisibility != 8
                                        && behaviors[axis] == 3
                                        && (matchDefaults[axis] == 0 || matchDefaults[axis] == 3))) {
                                    if (weight < 0.0f) {
                                        chain.hasUndefinedWeights = true;
                                    } else {
                                        chain.hasDefinedWeights = true;
                                    }
                                    if (chain.weightedMatchConstraintsWidgets == null) {
                                        chain.weightedMatchConstraintsWidgets = new ArrayList<>();
                                    }
                                    chain.weightedMatchConstraintsWidgets.add(first);
                                }
                                // Match widgets are also chained in their own list through
                                // mListNextMatchConstraintsWidget, from firstMatchConstraintWidget
                                // to lastMatchConstraintWidget, skipping the widgets between them.
                                if (chain.firstMatchConstraintWidget == null) {
                                    chain.firstMatchConstraintWidget = first;
                                }
                                ConstraintWidget lastWidget = chain.lastMatchConstraintWidget;
                                if (lastWidget != null) {
                                    lastWidget.mListNextMatchConstraintsWidget[chain.orientation] = first;
                                }
                                chain.lastMatchConstraintWidget = first;
                            }
                        }
                    }
                    // Links the previous widget to this one; skipped on the first step, where
                    // previous and first are the same widget.
                    if (previous != first) {
                        previous.mNextChainWidget[chain.orientation] = first;
                    }
                    // The next widget is the owner of this widget's end-anchor target, but only if
                    // that owner's begin anchor points back at this widget; a one-way link ends
                    // the chain. Example: A.end targets B.begin and B.begin targets A.end, so the
                    // walk moves to B; if B.begin targets anything else, A is the last widget.
                    ConstraintAnchor targetAnchor = first.mListAnchors[anchorIndex + 1].mTarget;
                    ConstraintWidget next;
                    if (targetAnchor != null) {
                        next = targetAnchor.mOwner;
                        ConstraintAnchor[] nextAnchors = next.mListAnchors;
                        if (nextAnchors[anchorIndex].mTarget == null
                                || nextAnchors[anchorIndex].mTarget.mOwner != first) {
                            next = null;
                        }
                    } else {
                        next = null;
                    }

                    // At the end, next is set to the current widget so that after the swap below
                    // first holds the chain's last widget.
                    if (next == null) {
                        next = first;
                        done = 1;
                    }
                    previous = first;
                    first = next;
                }

                // Removes the outer margins. Example: visible widths 100 and 50, each with margins
                // 8 and 8, give 100+16+50+16 = 182, then 182-8-8 = 166.
                ConstraintWidget firstVisible = chain.firstVisibleWidget;
                if (firstVisible != null) {
                    chain.totalSize -= firstVisible.mListAnchors[anchorIndex].getMargin();
                }

                ConstraintWidget lastVisible = chain.lastVisibleWidget;
                if (lastVisible != null) {
                    int size = chain.totalSize;
                    ConstraintAnchor[] lastAnchors = lastVisible.mListAnchors;
                    // anchorIndex is advanced only to reach the end slot; it is not read again for
                    // this chain.
                    anchorIndex++;
                    chain.totalSize = size - lastAnchors[anchorIndex].getMargin();
                }

                // chain.last is the widget the walk stopped on.
                chain.last = first;

                // A horizontal RTL chain takes its head from the last widget, every other chain
                // from its first. The head supplies the chain style and bias used below.
                if (chain.orientation == 0 && chain.isRtl) {
                    chain.head = first;
                } else {
                    chain.head = chain.first;
                }

                // Complex weights means the chain mixes negative and non-negative weights, which
                // changes how the weighted rows are built below.
                chain.hasComplexMatchWeights = chain.hasDefinedWeights && chain.hasUndefinedWeights;
            }

            // Marks the bookkeeping done even when the chain is skipped next, so a later call with
            // a different list reuses it without walking again.
            chain.defined = true;
            // With a non-null list, only chains whose first widget is in it get constraints; a
            // null list means every chain does.
            if (list != null) {
                if (!list.contains(chain.first)) {
                    continue;
                }
            }

            ConstraintWidget firstWidget = chain.first;
            ConstraintWidget last = chain.last;
            ConstraintWidget firstVisible = chain.firstVisibleWidget;
            ConstraintWidget lastVisible = chain.lastVisibleWidget;
            ConstraintWidget head = chain.head;
            float totalWeight = chain.totalWeight;
            // When the container's behaviour on this axis is 2, extra inequalities keep every
            // widget at or after the container's begin and the container's end beyond the last
            // widget.
            boolean isWrapContent = container.mListDimensionBehaviors[orientation] == 2;

            boolean isChainSpread, isChainSpreadInside, isChainPacked;

            // Style comes from the head: 0 spread, 1 spread inside, 2 packed; any other value
            // leaves all three flags false.
            if (orientation == 0) {
                int chainStyle = head.mHorizontalChainStyle;
                isChainSpread = chainStyle == 0;
                isChainSpreadInside = chainStyle == 1;
                isChainPacked = chainStyle == 2;
            } else {
                int chainStyle = head.mVerticalChainStyle;
                isChainSpread = chainStyle == 0;
                isChainSpreadInside = chainStyle == 1;
                isChainPacked = chainStyle == 2;
            }

            // Second walk, using the same mutual-link rule as the first, constrains each widget's
            // begin anchor to its target.
            ConstraintWidget widget = firstWidget;
            int reachedEnd = 0;
            while (reachedEnd == 0) {
                ConstraintAnchor begin = widget.mListAnchors[anchorOffset];
                // Default strength is 4, or 1 in a packed chain; in a packed chain widgets after
                // the first, other than the first visible one, are raised to 8.
                int strength = isChainPacked ? 1 : 4;

                int margin = begin.getMargin();

                boolean isMatchSpread = widget.mListDimensionBehaviors[orientation] == 3
                        && widget.mResolvedMatchConstraintDefault[orientation] == 0;

                ConstraintAnchor target = begin.mTarget;
                // For every widget but the first, the target's own margin is added, so the gap
                // between neighbours is the sum of both facing margins. Example: begin margin 8
                // and the previous widget's end margin 4 give 12.
                if (target != null && widget != firstWidget) {
                    margin += target.getMargin();
                }
                if (isChainPacked && widget != firstWidget && widget != firstVisible) {
                    strength = 8;
                }

                ConstraintAnchor beginTarget = begin.mTarget;
                if (beginTarget != null) {
                    // The begin must be at least target plus margin, at strength 6 for the first
                    // visible widget and 8 otherwise; the equality after it is the preferred
                    // placement and can lose to stronger rows.
                    if (widget == firstVisible) {
                        system.addGreaterThan(begin.mSolverVariable, beginTarget.mSolverVariable, margin, 6);
                    } else {
                        system.addGreaterThan(begin.mSolverVariable, beginTarget.mSolverVariable, margin, 8);
                    }

                    // A match widget with resolved default 0 in a non-packed chain uses strength 5
                    // for its equality, as does the first visible widget of a packed chain when it
                    // sits in a barrier on this axis.
                    if (isMatchSpread && !isChainPacked) {
                        strength = 5;
                    }

                    if (widget == firstVisible && isChainPacked && widget.mIsInBarrier[orientation]) {
                        strength = 5;
                    }

                    system.addEquality(begin.mSolverVariable, begin.mTarget.mSolverVariable, margin, strength);
                }

                // Visible behaviour-3 widgets get end at least begin, so their size can't go
                // negative.
                if (isWrapContent) {
                    if (widget.mVisibility != 8 && widget.mListDimensionBehaviors[orientation] == 3) {
                        ConstraintAnchor[] anchors = widget.mListAnchors;
                        system.addGreaterThan(anchors[anchorOffset + 1].mSolverVariable, anchors[anchorOffset].mSolverVariable, 0, 5);
                    }
                    ConstraintAnchor[] widgetAnchors = widget.mListAnchors;
                    system.addGreaterThan(widgetAnchors[anchorOffset].mSolverVariable, container.mListAnchors[anchorOffset].mSolverVariable, 0, 8);
                }

                // Same mutual-link test as in the bookkeeping walk; a null next ends the loop with
                // widget on the chain's last widget.
                ConstraintAnchor endTarget = widget.mListAnchors[anchorOffset + 1].mTarget;
                ConstraintWidget next;
                if (endTarget != null) {
                    next = endTarget.mOwner;
                    ConstraintAnchor[] anchors = next.mListAnchors;
                    if (anchors[anchorOffset].mTarget == null
                            || anchors[anchorOffset].mTarget.mOwner != widget) {
                        next = null;
                    }
                } else {
                    next = null;
                }

                if (next != null) {
                    widget = next;
                    continue;
                }

                reachedEnd = 1;
            }

            // If the chain's last widget has an end target, the last visible widget's end is kept
            // at or before that target minus its margin, strength 6. Before that, an equality is
            // added when the end target belongs to the container: strength 5 for a default-0 match
            // widget in a non-packed chain, 4 in a packed chain.
            if (lastVisible != null) {
                ConstraintAnchor[] lastAnchors = last.mListAnchors;
                int endIndex = anchorOffset + 1;
                if (lastAnchors[endIndex].mTarget != null) {
                    ConstraintAnchor end = lastVisible.mListAnchors[endIndex];
                    ConstraintAnchor endTarget;
                    boolean isMatchSpread = lastVisible.mListDimensionBehaviors[orientation] == 3
                            && lastVisible.mResolvedMatchConstraintDefault[orientation] == 0;
                    if (isMatchSpread && !isChainPacked && ((endTarget = end.mTarget).mOwner == container)) {
                        system.addEquality(end.mSolverVariable, endTarget.mSolverVariable, -end.getMargin(), 5);
                    } else if (isChainPacked) {
                        ConstraintAnchor packedTarget = end.mTarget;
                        if (packedTarget.mOwner == container) {
                            system.addEquality(end.mSolverVariable, packedTarget.mSolverVariable, -end.getMargin(), 4);
                        }
                    }
                    ConstraintAnchor[] lastEndAnchors = last.mListAnchors;
                    system.addLowerThan(end.mSolverVariable, lastEndAnchors[endIndex].mTarget.mSolverVariable, -end.getMargin(), 6);
                }
            }

            // The container's end must be at least the last widget's end plus its end margin,
            // strength 8. Example: last end at 300 with margin 16 needs container end of at least
            // 316.
            if (isWrapContent) {
                ConstraintAnchor[] containerAnchors = container.mListAnchors;
                int endIndex = anchorOffset + 1;
                SolverVariable containerEnd = containerAnchors[endIndex].mSolverVariable;
                ConstraintAnchor[] lastAnchors = last.mListAnchors;
                system.addGreaterThan(containerEnd, lastAnchors[endIndex].mSolverVariable, lastAnchors[endIndex].getMargin(), 8);
            }

            // Ratio rows are built only with two or more weighted widgets; a single weighted
            // widget gets none.
            ArrayList<ConstraintWidget> weighted = chain.weightedMatchConstraintsWidgets;
            if (weighted != null) {
                int size = weighted.size();
                if (size > 1) {
                    // When some weights are undefined and none are mixed, each negative weight
                    // below becomes 1 and the total becomes the match count. Example: three
                    // widgets with weight -1 get weight 1 each, total 3, ratio 1, so equal sizes.
                    if (chain.hasUndefinedWeights && !chain.hasComplexMatchWeights) {
                        totalWeight = chain.widgetsMatchCount;
                    }
                    ConstraintWidget lastMatch = null;
                    float lastWeight = 0.0f;
                    for (int index = 0; index < size; index++) {
                        ConstraintWidget match = weighted.get(index);
                        float weight = match.mWeight[orientation];
                        SolverVariable start;
                        SolverVariable end;
                        int strength;
                        // In a chain with mixed weights, a negative-weight widget is held at zero
                        // size (end equals begin, strength 4) and left out of the ratio rows.
                        if (weight < 0.0f) {
                            if (chain.hasComplexMatchWeights) {
                                ConstraintAnchor[] anchors = match.mListAnchors;
                                end = anchors[anchorOffset + 1].mSolverVariable;
                                start = anchors[anchorOffset].mSolverVariable;
                                strength = 4;
                                system.addEquality(end, start, 0, strength);
                                continue;
                            }
                            weight = 1.0f;
                        }
                        // A zero weight holds the widget at zero size at strength 8, and it does
                        // not become the reference for the next ratio.
                        if (weight == 0.0f) {
                            ConstraintAnchor[] anchors = match.mListAnchors;
                            end = anchors[anchorOffset + 1].mSolverVariable;
                            start = anchors[anchorOffset].mSolverVariable;
                            strength = 8;
                            system.addEquality(end, start, 0, strength);
                        } else {
                            // Each weighted widget after the first is tied to the previous
                            // weighted one by a row giving (endA - startA) = ratio × (endB -
                            // startB), with ratio = lastWeight / weight. Example: weights 2 then 1
                            // with total 3 give (2/3)/(1/3) = 2, so the first widget is twice the
                            // size of the second.
                            if (lastMatch != null) {
                                ConstraintAnchor[] lastAnchors = lastMatch.mListAnchors;
                                SolverVariable startA = lastAnchors[anchorOffset].mSolverVariable;
                                int endIndex = anchorOffset + 1;
                                SolverVariable endA = lastAnchors[endIndex].mSolverVariable;
                                ConstraintAnchor[] matchAnchors = match.mListAnchors;
                                SolverVariable startB = matchAnchors[anchorOffset].mSolverVariable;
                                SolverVariable endB = matchAnchors[endIndex].mSolverVariable;
                                ArrayRow row = system.createRow();
                                row.constantValue = 0.0f;
                                // Equal weights, or a zero total, give ratio 1: both widgets get
                                // the same size.
                                if (totalWeight == 0.0f || lastWeight == weight) {
                                    row.variables.put(startA, 1.0f);
                                    row.variables.put(endA, -1.0f);
                                    row.variables.put(endB, 1.0f);
                                    row.variables.put(startB, -1.0f);
                                } else if (lastWeight == 0.0f) {
                                    row.variables.put(startA, 1.0f);
                                    row.variables.put(endA, -1.0f);
                                } else if (weight == 0.0f) {
                                    row.variables.put(startB, 1.0f);
                                    row.variables.put(endB, -1.0f);
                                } else {
                                    float ratio = (lastWeight / totalWeight) / (weight / totalWeight);
                                    row.variables.put(startA, 1.0f);
                                    row.variables.put(endA, -1.0f);
                                    row.variables.put(endB, ratio);
                                    row.variables.put(startB, -ratio);
                                }
                                system.addConstraint(row);
                            }
                            lastWeight = weight;
                            lastMatch = match;
                        }
                    }
                }
            }

            // Spread and spread-inside handling applies when there is no visible widget, or more
            // than one in a non-packed chain; a packed chain or one with a single visible widget
            // takes the bias branch, where firstVisible is therefore non-null.
            if (firstVisible == null || !(firstVisible == lastVisible || isChainPacked)) {
                if (isChainSpread) {
                    // Spread: each visible widget is centred at bias 0.5 between the end of the
                    // previous visible widget (or the chain's begin target for the first) and the
                    // begin of the next visible widget (or the chain's end target after the last).
                    if (firstVisible != null) {
                        int matchCount = chain.widgetsMatchCount;
                        // When every widget in the chain is a match widget these centerings use
                        // strength 8, else 5.
                        boolean applyFixedEquality = matchCount > 0 && chain.widgetsCount == matchCount;
                        ConstraintWidget previousVisible = firstVisible;
                        ConstraintWidget current = previousVisible;
                        while (current != null) {
                            ConstraintWidget next = current.mNextChainWidget[orientation];
                            // Skips widgets with visibility 8 so the neighbour found is a visible
                            // one.
                            while (next != null && next.mVisibility == 8) {
                                ConstraintWidget[] nextArr = next.mNextChainWidget;
                                next = nextArr[orientation];
                            }
                            // Rows are added for widgets with a visible successor and for the last
                            // visible widget.
                            if (next != null || current == lastVisible) {
                                ConstraintAnchor beginAnchor = current.mListAnchors[anchorOffset];
                                SolverVariable begin = beginAnchor.mSolverVariable;
                                ConstraintAnchor beginTarget = beginAnchor.mTarget;
                                SolverVariable beginNext;
                                if (beginTarget != null) {
                                    beginNext = beginTarget.mSolverVariable;
                                } else {
                                    beginNext = null;
                                }
                                if (previousVisible != current) {
                                    ConstraintAnchor previousEnd = previousVisible.mListAnchors[anchorOffset + 1];
                                    beginNext = previousEnd.mSolverVariable;
                                } else if (current == firstVisible) {
                                    ConstraintAnchor[] firstAnchors = firstWidget.mListAnchors;
                                    if (firstAnchors[anchorOffset].mTarget != null) {
                                        ConstraintAnchor firstTarget = firstAnchors[anchorOffset].mTarget;
                                        beginNext = firstTarget.mSolverVariable;
                                    } else {
                                        beginNext = null;
                                    }
                                }
                                int beginMargin = beginAnchor.getMargin();
                                ConstraintAnchor[] currentAnchors = current.mListAnchors;
                                int endIndex = anchorOffset + 1;
                                int nextMargin = currentAnchors[endIndex].getMargin();
                                SolverVariable beginNextTarget;
                                ConstraintAnchor nextAnchor;
                                if (next != null) {
                                    nextAnchor = next.mListAnchors[anchorOffset];
                                    beginNextTarget = nextAnchor.mSolverVariable;
                                } else {
                                    // Past the last visible widget, the far side is the end target
                                    // of the chain's last widget; if that is null, no row is
                                    // added.
                                    nextAnchor = last.mListAnchors[endIndex].mTarget;
                                    if (nextAnchor != null) {
                                        beginNextTarget = nextAnchor.mSolverVariable;
                                    } else {
                                        beginNextTarget = null;
                                    }
                                }
                                SolverVariable end = current.mListAnchors[endIndex].mSolverVariable;
                                if (nextAnchor != null) {
                                    nextMargin += nextAnchor.getMargin();
                                }
                                int totalMargin = beginMargin + previousVisible.mListAnchors[endIndex].getMargin();
                                // All four variables must exist or the row is dropped. For the
                                // first and last visible widgets the outer margin is their own
                                // margin alone, not summed with a neighbour's.
                                if (begin != null && beginNext != null && beginNextTarget != null && end != null) {
                                    if (current == firstVisible) {
                                        totalMargin = firstVisible.mListAnchors[anchorOffset].getMargin();
                                    }
                                    if (current == lastVisible) {
                                        nextMargin = lastVisible.mListAnchors[endIndex].getMargin();
                                    }
                                    system.addCentering(begin, beginNext, totalMargin, 0.5f, beginNextTarget, end, nextMargin, applyFixedEquality ? 8 : 5);
                                }
                            }
                            // previousVisible advances only on visible widgets, so each gap is
                            // measured from the last visible one.
                            if (current.mVisibility != 8) {
                                previousVisible = current;
                            }
                            current = next;
                        }
                    }
                } else if (isChainSpreadInside && firstVisible != null) {
                    // Spread inside: only the interior visible widgets are centred between their
                    // neighbours; the first and last visible widgets are pinned to the chain's
                    // ends after the loop.
                    int matchCount = chain.widgetsMatchCount;
                    boolean applyFixedEquality = matchCount > 0 && chain.widgetsCount == matchCount;
                    ConstraintWidget current = firstVisible;
                    ConstraintWidget previousVisible = current;
                    while (current != null) {
                        ConstraintWidget next = current.mNextChainWidget[orientation];
                        while (next != null && next.mVisibility == 8) {
                            ConstraintWidget[] nextArr = next.mNextChainWidget;
                            next = nextArr[orientation];
                        }
                        // When the next visible widget is the last visible one, next becomes null,
                        // which ends the loop after this widget and makes the far side the last
                        // visible widget's begin.
                        if (current != firstVisible && current != lastVisible && next != null) {
                            if (next == lastVisible) {
                                next = null;
                            }
                            ConstraintAnchor beginAnchor = current.mListAnchors[anchorOffset];
                            SolverVariable begin = beginAnchor.mSolverVariable;
                            ConstraintAnchor[] previousAnchors = previousVisible.mListAnchors;
                            int endIndex = anchorOffset + 1;
                            SolverVariable beginNext = previousAnchors[endIndex].mSolverVariable;
                            int beginMargin = beginAnchor.getMargin();
                            int nextMargin = current.mListAnchors[endIndex].getMargin();
                            ConstraintAnchor nextAnchor;
                            SolverVariable beginNextTarget;
                            ConstraintAnchor nextTarget;
                            SolverVariable end;
                            if (next != null) {
                                nextAnchor = next.mListAnchors[anchorOffset];
                                beginNextTarget = nextAnchor.mSolverVariable;
                                nextTarget = nextAnchor.mTarget;
                                if (nextTarget == null) {
                                    end = null;
                                } else {
                                    end = nextTarget.mSolverVariable;
                                }
                            } else {
                                nextAnchor = lastVisible.mListAnchors[anchorOffset];
                                if (nextAnchor != null) {
                                    beginNextTarget = nextAnchor.mSolverVariable;
                                } else {
                                    beginNextTarget = null;
                                }
                                nextTarget = current.mListAnchors[endIndex];
                                end = nextTarget.mSolverVariable;
                            }
                            if (nextAnchor != null) {
                                nextMargin += nextAnchor.getMargin();
                            }
                            int totalMargin = beginMargin + previousVisible.mListAnchors[endIndex].getMargin();
                            // Strength 8 when every widget is a match widget, else 4.
                            int strength = applyFixedEquality ? 8 : 4;
                            if (begin != null && beginNext != null && beginNextTarget != null && end != null) {
                                system.addCentering(begin, beginNext, totalMargin, 0.5f, beginNextTarget, end, nextMargin, strength);
                            }
                        }
                        if (current.mVisibility != 8) {
                            previousVisible = current;
                        }
                        current = next;
                    }

                    // Pins the first visible begin to the chain's begin target and the last
                    // visible end to the chain's end target, each at strength 5, when they are
                    // different widgets.
                    ConstraintAnchor begin = firstVisible.mListAnchors[anchorOffset];
                    ConstraintAnchor beginTarget = firstWidget.mListAnchors[anchorOffset].mTarget;
                    ConstraintAnchor[] lastVisibleAnchors = lastVisible.mListAnchors;
                    int endIndex = anchorOffset + 1;
                    ConstraintAnchor end = lastVisibleAnchors[endIndex];
                    ConstraintAnchor endTarget = last.mListAnchors[endIndex].mTarget;
                    if (beginTarget != null) {
                        if (firstVisible != lastVisible) {
                            system.addEquality(begin.mSolverVariable, beginTarget.mSolverVariable, begin.getMargin(), 5);
                        } else if (endTarget != null) {
                            system.addCentering(begin.mSolverVariable, beginTarget.mSolverVariable, begin.getMargin(), 0.5f, end.mSolverVariable, endTarget.mSolverVariable, end.getMargin(), 5);
                        }
                    }
                    if (endTarget != null && firstVisible != lastVisible) {
                        system.addEquality(end.mSolverVariable, endTarget.mSolverVariable, -end.getMargin(), 5);
                    }
                }
            } else {
                // Packed or single visible widget: the run from the first visible begin to the
                // last visible end is centred between the chain's outer targets using the head's
                // bias for this axis, strength 7.
                ConstraintAnchor begin = firstWidget.mListAnchors[anchorOffset];
                ConstraintAnchor[] lastAnchors = last.mListAnchors;
                int endIndex = anchorOffset + 1;
                ConstraintAnchor end = lastAnchors[endIndex];
                ConstraintAnchor beginTarget = begin.mTarget;
                SolverVariable beginVariable;
                if (beginTarget != null) {
                    beginVariable = beginTarget.mSolverVariable;
                } else {
                    beginVariable = null;
                }
                ConstraintAnchor endTarget = end.mTarget;
                SolverVariable endVariable;
                if (endTarget != null) {
                    endVariable = endTarget.mSolverVariable;
                } else {
                    endVariable = null;
                }
                // firstVisible is non-null here by the branch condition above.
                ConstraintAnchor firstVisibleBegin = firstVisible.mListAnchors[anchorOffset];
                if (lastVisible != null) {
                    end = lastVisible.mListAnchors[endIndex];
                }
                if (beginVariable != null && endVariable != null) {
                    float bias;
                    if (orientation == 0) {
                        bias = head.mHorizontalBiasPercent;
                    } else {
                        bias = head.mVerticalBiasPercent;
                    }
                    int beginMargin = firstVisibleBegin.getMargin();
                    int endMargin = end.getMargin();
                    system.addCentering(firstVisibleBegin.mSolverVariable, beginVariable, beginMargin, bias, endVariable, end.mSolverVariable, endMargin, 7);
                }
            }

            // For spread and spread-inside chains with two or more visible widgets, the span from
            // the first visible begin to the last visible end is also centred at 0.5, strength 5,
            // between the chain's targets.
            if ((isChainSpread || isChainSpreadInside) && firstVisible != null && firstVisible != lastVisible) {
                ConstraintAnchor[] firstAnchors = firstVisible.mListAnchors;
                ConstraintAnchor begin = firstAnchors[anchorOffset];
                if (lastVisible == null) {
                    lastVisible = firstVisible;
                }
                ConstraintAnchor[] lastVisibleAnchors = lastVisible.mListAnchors;
                int endIndex = anchorOffset + 1;
                ConstraintAnchor end = lastVisibleAnchors[endIndex];
                ConstraintAnchor beginTarget = begin.mTarget;
                SolverVariable beginVariable;
                if (beginTarget != null) {
                    beginVariable = beginTarget.mSolverVariable;
                } else {
                    beginVariable = null;
                }
                ConstraintAnchor endTarget = end.mTarget;
                SolverVariable endVariable;
                if (endTarget != null) {
                    endVariable = endTarget.mSolverVariable;
                } else {
                    endVariable = null;
                }
                // With trailing hidden widgets the last widget differs from lastVisible, so the
                // far target comes from the chain's actual last widget.
                if (last != lastVisible) {
                    ConstraintAnchor lastTarget = last.mListAnchors[endIndex].mTarget;
                    if (lastTarget != null) {
                        endVariable = lastTarget.mSolverVariable;
                    } else {
                        endVariable = null;
                    }
                }
                if (firstVisible == lastVisible) {
                    begin = firstAnchors[anchorOffset];
                    end = firstAnchors[endIndex];
                }

                if (beginVariable != null && endVariable != null) {
                    int beginMargin = begin.getMargin();
                    int endMargin = lastVisible.mListAnchors[endIndex].getMargin();
                    system.addCentering(begin.mSolverVariable, beginVariable, beginMargin, 0.5f, endVariable, end.mSolverVariable, endMargin, 5);
                }
            }
        }
    }

    /**
     * Waits for the response of a newly built fetch task and never returns null: with no response
     * in time, a fallback result is returned instead.
     */
    public static FetchResponse fetchWithTimeout(Context context, int kind, int code, String key, String value, FetchCallback fetchCallback) {
        FetchTask fetchTask = new FetchTask(context, 1, code, key, value, fetchCallback);
        FetchResponse dequeue;

        try {
            // poll blocks the calling thread up to 50,000 ms (50 s) and returns null on timeout.
            dequeue = (FetchResponse) fetchTask.queue.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            // An interrupt is logged with code 2009 and then handled like a timeout.
            fetchTask.log(2009, fetchTask.requestId, ex);
            dequeue = null;
        }

        // Logged on every path, once the wait has ended.
        fetchTask.log(3004, fetchTask.requestId, null);
        if (dequeue != null) {
            // Only a real response updates the shared static FetchCallback.state: status 7 sets 3,
            // any other status sets 2; a timeout leaves it unchanged.
            FetchCallback.state = dequeue.status == 7 ? 3 : 2;
        }

        if (dequeue == null) {
            dequeue = FetchTask.fallbackResult();
        }
        return dequeue;
    }

    /**
     * Returns the value held by the shared AdsModule instance, read again on each call.
     */
    @Override
    public Object getConfig() {
        AdsLogger logger = AdsConstants.logger;
        return AdsModule.instance.get().value();
    }

    /**
     * The result must be a Releasable; it is closed as soon as it arrives, and any other type
     * fails with ClassCastException.
     */
    @Override
    public void onResult(Object o) {
        ((Releasable) o).close();
    }

    /**
     * Builds a new array of three new modules on each call.
     */
    @Override
    public Module[] createModules() {
        int version = ServiceConfig.VERSION;
        return new Module[]{new ModuleA(), new ModuleB(0), new ModuleC(0)};
    }

    /**
     * Checks the exception with NullChecks, then wraps it in Result.Failure, returned as a plain
     * Object so it can stand where a success value would.
     */
    public static final Object createFailure(Throwable exception) {
        NullChecks.checkNotNull(exception, "exception");
        return new Result.Failure(exception);
    }

    /**
     * A Failure has its stored exception rethrown as is, checked ones included, without wrapping;
     * any other value, null included, returns normally.
     */
    public static final void throwIfFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw AnalyticsHelperLib.<RuntimeException>sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    /**
     * Narrows a long, throwing when the value doesn't fit. Example: 2,147,483,648 casts to
     * -2,147,483,648, which differs, so it throws; 42 comes back as 42.
     */
    public static int toIntExact(long value) {
        int i = (int) value;
        if (i != value) {
            throw new IllegalArgumentException(ResourceCompat2.format("Out of range: %s", Long.valueOf(value)));
        }
        return i;
    }

    /**
     * Two lowercase hex digits per byte, high nibble first. Example: byte -1 masks to 255 and
     * gives "ff"; byte 10 gives "0a"; an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        int length = bytes.length;
        // Capacity is twice the byte count, the exact output length.
        StringBuilder sb = new StringBuilder(length + length);
        for (int i = 0; i < length; i++) {
            int octet = bytes[i] & 255;
            sb.append("0123456789abcdef".charAt(octet >> 4));
            sb.append("0123456789abcdef".charAt(octet & 15));
        }
        return sb.toString();
    }

    /**
     * Looks up addSuppressed by reflection; any Exception from the lookup or the call is ignored,
     * and the suppressed throwable is then simply not attached.
     */
    public static void addSuppressedSafely(Throwable exception, Throwable suppressed) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(exception, suppressed);
        } catch (Exception ignored) {
        }
    }

    /**
     * Reads the listener once, and a null listener means no call. RemoteException is logged as an
     * error and NullPointerException as a warning; any other exception reaches the caller.
     */
    public static void invokeListenerSafely(AtomicReference atomicReference, Handler2 handler) {
        Object listener = atomicReference.get();
        if (listener == null) {
            return;
        }
        try {
            // Lets the RemoteException handler below compile.
            if (false) {
                throw (RemoteException) null;
            }
            handler.dispatch(listener);
        } catch (RemoteException e) {
            ErrorLogger.error("#007 Could not call remote method.", e);
        } catch (NullPointerException npe) {
            ErrorLogger.warn("NullPointerException occurs when invoking a method from a delegating listener.", npe);
        }
    }

    /**
     * Deep comparison: two nulls are equal and one null is not; otherwise the bundles need the
     * same size, the same keys and equal values under each key.
     */
    public static boolean bundlesEqual(Bundle bundle, Bundle bundle2) {
        if (bundle == null || bundle2 == null) {
            return bundle == null && bundle2 == null;
        } else if (bundle.size() != bundle2.size()) {
            return false;
        } else {
            for (String str : bundle.keySet()) {
                if (!bundle2.containsKey(str)) {
                    return false;
                }
                Object obj = bundle.get(str);
                Object obj2 = bundle2.get(str);
                // A null value equals only another null under the same key.
                if (obj == null || obj2 == null) {
                    if (obj != obj2) {
                        return false;
                    }
                    continue;
                }
                // Nested bundles are compared recursively; arrays element by element through
                // ValueComparator after checking both are arrays of the same length; anything else
                // with equals.
                if (obj instanceof Bundle) {
                    if (!(obj2 instanceof Bundle) || !bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                        return false;
                    }
                } else if (obj.getClass().isArray()) {
                    // Array.get boxes primitive elements, so primitive and object arrays both go
                    // through this loop.
                    int length = Array.getLength(obj);
                    if (!obj2.getClass().isArray() || length != Array.getLength(obj2)) {
                        return false;
                    }
                    for (int i = 0; i < length; i++) {
                        if (!ValueComparator.isEqual(Array.get(obj, i), Array.get(obj2, i))) {
                            return false;
                        }
                    }
                } else if (!obj.equals(obj2)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Null-safe equals: the same reference, both null included, is true; a null first argument
     * with a non-null second is false.
     */
    public static boolean objectsEqual(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return obj.equals(obj2);
    }

    /**
     * Throws IllegalStateException naming the class when obj is null. Example: null with
     * String.class gives "java.lang.String must be set"; a class with no canonical name, such as
     * an anonymous one, gives "null must be set".
     */
    public static void requireSet(Object obj, Class<?> cls) {
        if (obj == null) {
            throw new IllegalStateException(String.valueOf(cls.getCanonicalName()).concat(" must be set"));
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original throwable
        // leaves unchanged, checked or not; the RuntimeException return type only lets callers
        // write throw in front of the call.
        throw (T) thrown;
    }
}
