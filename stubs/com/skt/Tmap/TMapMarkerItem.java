// Stand-in for the map SDK's plain marker (not served by any registry): only named by the press listener's list type.
package com.skt.Tmap;

public class TMapMarkerItem {
}
