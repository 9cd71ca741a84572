package com.meldebex.pike.bean;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * A region of the price-cut filter. Regions sort by the pinyin of their name, and the index bar
 * jumps to the first region whose pinyin starts with the touched letter.
 */
public class Region implements Comparable<Region> {
    private String name;
    private int id;
    /**
     * Upper-case toneless pinyin of the name, worked out once in the constructor. For example,
     * "广东" gives "GUANGDONG". A name that cannot be converted keeps its own text.
     */
    private String pinyin;

    public Region(String name, int id) {
        this.name = name;
        this.id = id;
        try {
            this.pinyin = PinyinHelper.convertToPinyinString(name, "", PinyinFormat.WITHOUT_TONE).toUpperCase();
        } catch (PinyinException e) {
            this.pinyin = name;
        }
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(Region another) {
        return pinyin.compareTo(another.pinyin);
    }
}
