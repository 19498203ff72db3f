package tellerel;

import java.awt.Color;
import java.awt.Graphics;

//One edge in the graph.

class Edge {
    Node nodeFrom;		// This edge connects nodeFrom -> nodeTo.
    Node nodeTo;
    double len;

    public Edge() {
    }

    public void relax() {
	// Adjust this edge's endpoints so as to move towards the desired len.
	double dx = nodeTo.x - nodeFrom.x;
	double dy = nodeTo.y - nodeFrom.y;

	double len2 = Math.sqrt(dx * dx + dy * dy);
	// Avoids dividing by zero when both nodes sit on the same point.
	if (len2 <= 0) len2 = 0.0001;

	double s = 3;

	// E.g. len 100, actual 50: delta = 50/150, so each end is pushed about 16.7 px apart.
	double delta = (len-len2)/(len2*s);
	dx *= delta; dy *= delta;
	nodeTo.dx += dx; nodeTo.dy += dy;
	nodeFrom.dx += -dx; nodeFrom.dy += -dy;

    }

    public void paint(Graphics g) {
	// Red when either sommet's isFilsDe reports the other's identifiant.
	if (nodeFrom.sommet.isFilsDe(nodeTo.sommet.getIdentifiant()) || nodeTo.sommet.isFilsDe(nodeFrom.sommet.getIdentifiant())) {
		g.setColor(Color.red);
	} else {
		g.setColor(Color.black);
	}
	g.drawLine((int) nodeFrom.x, (int) nodeFrom.y, (int)nodeTo.x, (int)nodeTo.y);
    }
}
