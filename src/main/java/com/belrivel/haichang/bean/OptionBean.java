/*
 * One group of facility options (for example "适合人群") with its choices. The filter panels tick
 * choices through isSelect and send the ticked values; the details screen lists a facility's own
 * choices. Serializable so that a screen can pass the groups, ticks included, to another.
 */
package com.belrivel.haichang.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionBean implements Serializable {

    public String name;
    public List<Option> option = new ArrayList<>();

    public static class Option implements Serializable {
        public String name;
        /** Sent to the server, ";"-joined with the other ticked values. */
        public String value;
        public boolean isSelect;
    }
}
