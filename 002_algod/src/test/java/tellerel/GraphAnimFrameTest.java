/*
 * Builds a GraphAnimFrame with nodes and edges, starts its animation and checks a node moves, then
 * checks that positions stay fixed once auto mode is off, and finally closes the window.
 */
package tellerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.WindowEvent;

import org.junit.Test;

import algod.Sommet;

/** Needs a display (xvfb-run on a machine without one). */
public class GraphAnimFrameTest {

	@Test(timeout = 30000)
	public void noeudsAretesEtModeAuto() throws Exception {
		GraphAnimFrame f = new GraphAnimFrame();
		Sommet a = new Sommet(3, 0), b = new Sommet(3, 1), c = new Sommet(3, 2);
		f.addNode(a, 200, 200);
		f.addNode(b, 210, 200);
		f.addEdge(a, b);
		f.addEdge(b, c);
		// c was never passed to addNode, so addEdge(b, c) must have added it as the third node.
		assertEquals(3, f.panel.nnodes);
		assertSame(c, f.panel.nodes[2].sommet);
		assertEquals(2, f.panel.nedges);

		f.start();
		f.setVisible(true);
		Node n = f.panel.nodes[0];
		// Polls for up to 5 seconds (100 × 50 ms) until the animation moves the node.
		for (int i = 0; i < 100 && n.x == 200; i++) Thread.sleep(50);
		assertNotEquals(200, n.x, 0);

		f.setAuto(false);
		// Lets any step already under way finish before positions are sampled.
		Thread.sleep(300);
		double x = n.x, y = n.y;
		Thread.sleep(500);
		assertEquals(x, n.x, 0);
		assertEquals(y, n.y, 0);

		// Closing the window destroys it; Graphe.destroy() does so again when the run ends.
		f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
		assertFalse(f.isDisplayable());
		f.destroy();
	}
}
