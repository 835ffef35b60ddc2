/*
 * Small generic helpers for lists and maps: bounded removal, cyclic indexing and shuffling a map's
 * values among its keys.
 */
package fw.lib.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Provides static helper functions for collections.
 *
 */
public class CollectionUtils {
    public static final Random r = new Random();

    /**
     * Removes up to maxCount elements equal to element, in list order; element must be non-null.
     * Example: [a,b,a,a] with maxCount 2 drops the first two a's and returns 2.
     */
    public static <T> int removeAtMost(List<T> list, T element, int maxCount) {
        int removed = 0;
        Iterator<T> it = list.iterator();
        while (it.hasNext() && removed < maxCount){
            if (element.equals(it.next())){
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    public static <T> T getElemCyclic(List<T> list, int index){
        // Wraps the index by list size, a negative one from the end, so the list must not be empty.
        index = Math.floorMod(index, list.size());
        return list.get(index);
    }

    public static <K,V> void shuffle(Map<K,V> map){
        shuffle(map, r);
    }

    /**
     * Keeps the keys and randomly deals the values back among them; putting to existing keys
     * changes no key set, so iterating the key set while doing so is allowed.
     */
    public static <K,V> void shuffle(Map<K,V> map, Random random){
        if(map == null || map.size() <= 1) return;

        List<V> values = new ArrayList<V>(map.values());
        Collections.shuffle(values, random);
        int i = 0;
        for(K key : map.keySet()){
            map.put(key, values.get(i++));
        }
    }
}
