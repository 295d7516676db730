package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/**
 * Presenter of the text fragment. While the keyboard is up, the editor's hidden EditText feeds
 * every change into the selected text item; the text and spans the item had when the fragment
 * opened are kept so that cancel can put them back.
 */
public class ImageTextPresenter extends PhotoGridPresenter<TextEditView> implements TextWatcher {
    public final EditText editText;
    public Editable originalEditable;
    public String originalText;

    public ImageTextPresenter(EditText editText) {
        this.editText = editText;
        TextItem textItem = EditorSession.getSelectedTextItem();
        if (textItem != null) {
            originalText = textItem.text;
            originalEditable = textItem.hasSpans && textItem.spannedText != null ? new SpannableStringBuilder(textItem.spannedText) : null;
        }
    }

    @Override
    public String getTag() {
        return "ImageTextPresenter";
    }

    /** Redraws the editor's item layer. */
    public void refreshItem() {
        if (view != null) {
            view.invalidateLayers(1);
        }
    }

    /** The keyboard is up: the field gets the item's text and follows the typing into the item. */
    public void enterEditMode() {
        TextItem textItem = EditorSession.getSelectedTextItem();
        if (editText == null || textItem == null) {
            return;
        }
        editText.removeTextChangedListener(this);
        String text = textItem.text == null ? "" : textItem.text;
        if (!text.equals(editText.getText().toString())) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        editText.addTextChangedListener(this);
        editText.requestFocus();
    }

    /** A panel replaces the keyboard: the field stops feeding the item. */
    public void exitEditMode() {
        if (editText != null) {
            editText.removeTextChangedListener(this);
        }
    }

    /** Confirms the typed text: it becomes the item's text and the new starting point for cancel. */
    public void commitText() {
        TextItem textItem = EditorSession.getSelectedTextItem();
        if (editText == null || textItem == null) {
            return;
        }
        exitEditMode();
        String text = editText.getText().toString();
        if (!text.equals(textItem.text)) {
            textItem.setText(text);
            textItem.refreshLayouts(true);
        }
        originalText = textItem.text;
        originalEditable = textItem.hasSpans && textItem.spannedText != null ? new SpannableStringBuilder(textItem.spannedText) : null;
        KeyboardUtil.hideKeyboard(editText);
        refreshItem();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TextItem textItem = EditorSession.getSelectedTextItem();
        if (textItem == null) {
            return;
        }
        textItem.setText(s.toString());
        textItem.refreshLayouts(true);
        refreshItem();
        if (view != null) {
            view.updateState();
        }
    }

    @Override
    public void onDestroy() {
        exitEditMode();
        TextItem textItem = EditorSession.getSelectedTextItem();
        if (textItem != null) {
            textItem.isEditing = false;
        }
        super.onDestroy();
    }
}
