package com.telreno.tools.mathtools.HPGSystemLinearizer;

import com.telreno.tools.swingmath.PlaneField;

/**
 * The linearization plane. The linearized system has its equilibrium at the origin, and the
 * MathFrame draws its field, eigenvector lines and solutions on the animation layer, so PlaneField's
 * own labels and ticks (every 1 on [-2, 2] in both directions) are all this plane needs.
 */
public class PlaneFieldRight extends PlaneField {

  public PlaneFieldRight() {
    super();
  }
}
