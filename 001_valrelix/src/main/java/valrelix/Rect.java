/*
 * A panel that fills a fixed 70 by 30 rectangle in its given colour.
 */
package valrelix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;

class Rect extends Panel {

  private Color col;


  Rect(Color couleur) {
    col = couleur;
  }


  public void paint(Graphics g) {
    g.setColor(col);
    g.fillRect(0, 0, 70, 30);
  }
}
