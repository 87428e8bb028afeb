/*
 * The map providers a screen can run on; both map layers and the search screen name them. Each
 * has a stable id, which is what intents ("from_map_type") and saved plans carry.
 */
package com.telrera.anywhere.map;

public enum MapProvider {
    BaiDu(1),
    GaoDe(2),
    GoogleChina(3),
    GoogleAbroad(4);

    private final int id;

    MapProvider(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The provider with this id; an unknown id gives BaiDu. */
    public static MapProvider fromId(int id) {
        for (MapProvider provider : values()) {
            if (provider.id == id) {
                return provider;
            }
        }
        return BaiDu;
    }
}
