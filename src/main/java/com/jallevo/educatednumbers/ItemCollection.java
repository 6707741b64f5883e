/*
 * Contract for objects that expose and replace a list of ListItem entries.
 */
package com.jallevo.educatednumbers;

import java.util.ArrayList;

public interface ItemCollection {
    ArrayList<ListItem> getItems();

    void setItems(ArrayList<ListItem> arrayList);
}
