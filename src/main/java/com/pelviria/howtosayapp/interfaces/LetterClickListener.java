/*
 * Single-method callback that hands an implementer a letter as a String.
 */
package com.pelviria.howtosayapp.interfaces;

public interface LetterClickListener {

    void onLetterClick(String letter);
}
