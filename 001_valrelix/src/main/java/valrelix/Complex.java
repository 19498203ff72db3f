/*
 * Holds a 2D vector in both rectangular form (X, Y) and polar form (alpha in radians, longueur),
 * with either setter filling in all four fields.
 */
package valrelix;

import java.awt.Point;
import java.io.Serializable;

public class Complex implements Serializable {
    double X, Y; // La base
    double alpha, longueur; // l'alpha est en radian

    Complex() {
    }

    /**
     * Y is A.y - B.y so that it points up on a screen whose y grows downward; for example, A=(0,0)
     * and B=(0,10) give X=0, Y=-10, longueur=10 and alpha=π/2+π=3π/2, while A equal to B gives
     * NaN.
     */
    public void setFromRectangulaire(Point A, Point B) {
        X = B.x - A.x;
        Y = A.y - B.y;
        longueur = Math.sqrt(X * X + Y * Y);
        if (Y < 0) alpha = Math.acos(-X / longueur) + Math.PI;
        else alpha = Math.acos(X / longueur);
    }

    public void setFromPolaire(double a, double l) {
        alpha = a;
        longueur = l;
        X = Math.cos(alpha) * l;
        Y = -Math.sin(alpha) * l;
    }
}
