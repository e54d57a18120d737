/*
 * Standalone check of SortByEH ordering: builds eight entries scored 3, 6, 9, 1, 5, 0, 3 and -3,
 * sorts them and prints each id on its own line.
 */
package wbon.live.socialfame.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestSort
{
    public static void main(String[] args)
    {
        SortByEH obj    = new SortByEH(new Float(3), "3") ;
        SortByEH obj1    = new SortByEH(new Float(6), "6") ;
        SortByEH obj2   = new SortByEH(new Float(9), "9") ;
        SortByEH obj4   = new SortByEH(new Float(1), "1") ;
        SortByEH obj5   = new SortByEH(new Float(5), "5") ;
        SortByEH obj6   = new SortByEH(new Float(0), "0") ;
        SortByEH obj7   = new SortByEH(new Float(3), "3") ;
        SortByEH obj8   = new SortByEH(new Float(-3), "-3") ;

        List<SortByEH> list = new ArrayList<SortByEH>() ;

        list.add(obj) ;
        list.add(obj1) ;
        list.add(obj2) ;
        list.add(obj4) ;
        list.add(obj5) ;
        list.add(obj6) ;
        list.add(obj7) ;
        list.add(obj8) ;

        // Collections.sort is stable, so the two entries scored 3 keep their insertion order. The
        // output is -3, 0, 1, 3, 3, 5, 6, 9.
        Collections.sort(list);

        for(SortByEH obj9 : list)
        {
            System.out.println(obj9.toString());
        }
    }
}
