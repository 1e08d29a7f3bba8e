// Stand-in for the map SDK's list of suggested keywords (not served by any registry).
package com.skt.Tmap;

import java.util.ArrayList;

public class TMapAutoComplete {
    private final ArrayList<String> names = new ArrayList<>();

    public void addName(String name) {
        names.add(name);
    }

    public ArrayList<String> getNameArry() {
        return names;
    }
}
