/*
 * Stand-in for the image cropper library's CropImageView (no registry serves that library): only
 * the guidelines option the app passes.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
