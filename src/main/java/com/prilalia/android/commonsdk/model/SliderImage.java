package com.prilalia.android.commonsdk.model;

/**
 * One page of the login slider: the drawable it shows.
 */
public class SliderImage {

    public int slideImage;

    public SliderImage(int slideImage) {
        this.slideImage = slideImage;
    }

    public int getSlideImage() {
        return slideImage;
    }
}
