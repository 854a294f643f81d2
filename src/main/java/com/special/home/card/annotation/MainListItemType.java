/*
 * Annotation type holding two main list row type constants: item is 1 and foot is 2.
 */
package com.special.home.card.annotation;

public @interface MainListItemType {
    int ITEM = 1;
    int FOOT = 2;
}
