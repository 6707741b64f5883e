/*
 * Declares a source holding a current ActionState, set together with an authentication flag, that
 * also lists names and can be cleared.
 */
package com.jallevo.educatednumbers;

import com.jallevo.educatednumbers.Utils.ActionState;

import java.util.ArrayList;

/**
 the interface to some data source
 */

public interface ItemSource {
    public void setCurrent(ActionState current, boolean authenticated);

    public ArrayList<String> getNames();

    public ActionState getCurrent();

    public void clear();
}
