/*
 * Plain holder for one animation's text, styling, timing and frame values, as public fields
 * without set defaults.
 */
package be.velledex.animatednamescore.model;

public class AnimationSettings {

    public String text;
    public String font;
    public String color;
    public String effect;
    public String label;
    public float speed;
    public float scale;
    public int frames;
    public int delay;
    public int startIndex;
}
