package map;

/** The location screen's holder of its map marker icons (LocationMainActivity keeps one; no member of it is called). */
public class LocationMapIconManager {
}
