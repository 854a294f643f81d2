/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

class AdLoadPlaceholder {

}
