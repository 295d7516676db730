/*
 * Orders TemplateCategory items by ascending sort, with null sorting first.
 */
package unnamed

class SortComparator<T> : Comparator<T> {

    override fun compare(t1: T, t2: T): Int {
        val s1 = (t1 as TemplateCategory).sort
        val s2 = (t2 as TemplateCategory).sort
        return compareValues(s1, s2)
    }


}
