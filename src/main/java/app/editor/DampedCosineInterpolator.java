/*
 * Animation interpolator whose output swings around 1 with a swing that shrinks as input grows.
 * Decay sets how quickly the swing fades and frequency how fast it oscillates.
 */
package app.editor;

import android.view.animation.Interpolator;

public class DampedCosineInterpolator implements Interpolator {

    public double decay = 1.0d;
    public double frequency = 10.0d;

    public DampedCosineInterpolator(double decay, double frequency) {
        this.decay = decay;
        this.frequency = frequency;
    }

    // 1 - e^(-t / decay) * cos(frequency * t)
    @Override
    public float getInterpolation(float input) {
        double value = input;
        double dec = this.decay;
        double time = input;
        double freq = this.frequency;
        // At input 0 this gives 1 - 1 × cos 0 = 0, so the animation starts from its initial value.
        return (float) ((-1.0d * Math.pow(Math.E, (-value) / dec)) * Math.cos(freq * time) + 1.0d);
    }
}
