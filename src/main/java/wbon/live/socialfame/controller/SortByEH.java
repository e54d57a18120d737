/*
 * Pairs a Float score with a string id, orders instances by ascending score, and prints as the id
 * alone.
 */
package wbon.live.socialfame.controller;

public class SortByEH implements Comparable<SortByEH>
{
    private String id;
    private Float val;

    public SortByEH(Float f, String element_id)
    {
        val = f;
        id = element_id;
    }

    @Override
    public int compareTo(SortByEH o) {
        // Compares unboxed Floats, so a NaN score compares equal to every other value.
        if(this.val > o.val){
            return 1 ;
        } else if(this.val < o.val){
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() { return id; }
}
