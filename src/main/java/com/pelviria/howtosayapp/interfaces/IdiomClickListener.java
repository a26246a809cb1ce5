/*
 * Single-method callback that hands an implementer the clicked Idiom.
 */
package com.pelviria.howtosayapp.interfaces;

import com.pelviria.howtosayapp.model.Idiom;

public interface IdiomClickListener {

    void onIdiomClick(Idiom idiom);
}
