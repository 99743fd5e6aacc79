/*
 * One page of the image viewer: the image's address (a URL or a file path) and, for the mixed
 * list, an id telling which of the two it is ("0" = remote).
 */
package com.belrivel.haichang.bean;

public class AdActivityModel {

    public String id;
    public String url;
}
