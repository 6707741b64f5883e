/*
 * Static helpers for number data: digit count, a duplicate test, generic array joining, a position
 * lookup in a map's iteration order, sorting dash-joined number lines, multi-key sorting and
 * ordering a map's entries by value.
 */
package com.jallevo.educatednumbers;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NumberUtils {

    /**
     * How many decimal digits the number has, e.g. 49 gives 2.
     */
    static int digitCount(int number) {
        return String.valueOf(Math.abs(number)).length();
    }

    static boolean hasDuplicates(int[] numbers) {
        boolean duplicate = false;

        // The bit set covers values 0 to 99999. Each value is marked the first time it is seen, so
        // a second occurrence ends the scan early.
        BitSet booleans = new BitSet(100000);
        booleans.set(0, 99999, false);

        for (int i : numbers) {
            if ( booleans.get(i) ) {
                duplicate = true;
                break;
            }
            booleans.set(i, true);
        }

        return duplicate;
    }

    static<T> T[] concatArrays(T[] array1, T[] array2) {
        int ls1 = array1.length;
        int ls2 = array2.length;

        // The result array takes its runtime component type from array1, so each element of array2
        // must fit that type or System.arraycopy throws ArrayStoreException.
        T[] stooges = (T[])Array.newInstance(array1.getClass().getComponentType(), ls1 + ls2);
        System.arraycopy(array1, 0, stooges, 0, ls1);
        System.arraycopy(array2, 0, stooges, ls1, ls2);

        return stooges;
    }

    static Integer indexOfKey(Map<Integer, Integer> map, int key) {
        int index = 0;

        // The position follows the map's iteration order, and null means the key was not found.
        for (Map.Entry<Integer, Integer> entry : map.entrySet()){
            // getKey() is unboxed here, so values are compared, not references.
            if (entry.getKey() == key) {
                return index;
            }

            index++;
        }
        return null;
    }

    /**
     * Each line holds dash-separated numbers. Empty pieces are skipped, and lines with no numbers
     * are dropped. Lines are ordered by their first number only, and the sort is stable, so ties
     * keep their input order. For example, "12-3-40" and "5--7" come back as "5-7" and "12-3-40".
     */
    static ArrayList<String> sortNumberLines(ArrayList<String> numberLines) {
        ArrayList<ArrayList<Integer>> numbers = new ArrayList<>();

        for (String num : numberLines) {
            ArrayList<Integer> nums = new ArrayList<>();

            String[] items = num.split("-");

            for (int i = 0; i < items.length; i++) {
                if (items[i].length() > 0) {
                    nums.add(Integer.valueOf(items[i]));
                }
            }

            if (nums.size() > 0) {
                numbers.add(nums);
            }
        }

        Collections.sort(numbers, new Comparator<ArrayList<Integer>>() {
            @Override
            public int compare(final ArrayList<Integer> object1, final ArrayList<Integer> object2) {
                return object1.get(0).compareTo(object2.get(0));
            }
        });

        ArrayList<String> linkedList = new ArrayList<>();
        String numLine;

        for (ArrayList<Integer> num : numbers) {
            numLine = "";

            for (int n : num) {
                numLine += "-" + String.valueOf(n);
            }

            if (numLine.length() > 0) {
                linkedList.add(numLine.substring(1));
            }
        }

        return linkedList;
    }

    static <T> void sortByComparators(ArrayList<T> objects, final ArrayList<Comparator<T>> comparators) {
        if( comparators.isEmpty() ) {
            throw new IllegalArgumentException("comparatorList is empty.");
        }

        // Comparators are tried in list order, and the first one that tells the two objects apart
        // decides, as in a multi-column sort.
        Collections.sort(objects, new Comparator<T>() {
            @Override
            public int compare(final T object1, final T object2) {
                for( Comparator comparator : comparators ) {
                    if (comparator.compare(object1, object2) > 0) {
                        return 1;
                    }
                    if (comparator.compare(object1, object2) < 0) {
                        return -1;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Sorts entries by value from largest to smallest, breaking ties by ascending key, and returns
     * them in a LinkedHashMap so that order is kept. Keys and values are cast to Integer, so other
     * types throw ClassCastException at run time. For example, {1=4, 2=9, 3=4} becomes {2=9, 1=4,
     * 3=4}.
     */
    static <K, V extends Comparable<? super V>> Map<K, V> sortMapByValue(Map<K, V> map)	{
        List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>(map.entrySet());

        Collections.sort( list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare( Map.Entry<K, V> object1, Map.Entry<K, V> object2 ) {
                if ((Integer) object1.getValue() < (Integer) object2.getValue()) {
                    return 1;

                } else if (((Integer) object1.getValue()).equals((Integer) object2.getValue())) {
                    return ((Integer) object1.getKey()).compareTo((Integer) object2.getKey());

                } else return -1;
            }
        } );

        Map<K, V> result = new LinkedHashMap<K, V>();

        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }

        return result;
    }

}
