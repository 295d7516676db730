package com.fenneno.collagemaker.rate.view;

import java.util.ArrayList;

/**
 * The five stars of the rating dialog in reading order (lowest rating first). Checking a star
 * checks every star before it and clears the ones after it.
 */
public class StarGroup {
    public final ArrayList<StarCheckView> stars;
    public int rating;

    public StarGroup(ArrayList<StarCheckView> stars) {
        this.stars = stars;
    }

    /** Rating 1 to 5 of a clicked star, or 0 when the view is not one of the stars. */
    public int indexOf(StarCheckView star) {
        return stars.indexOf(star) + 1;
    }

    public void setRating(int rating) {
        this.rating = rating;
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setChecked(i < rating);
        }
    }

    /** Pulses the stars one after another, 100 ms apart. */
    public void playHint() {
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).pulse(i * 100L);
        }
    }
}
