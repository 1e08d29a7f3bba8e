package model;

/**
 * One entry of a common spinner: the name that the spinner shows for it.
 */
public class TimeOptionItem {

    private final String name;

    public TimeOptionItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
