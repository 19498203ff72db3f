package tellerel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.Arrays;

/** Zone de dessin du graphe élastique, animée par son propre thread */
class GraphPanel extends Panel implements Runnable {
	GraphAnimFrame frame;
	int nnodes;
	Node nodes[] = new Node[20];
	int nedges;
	Edge edges[] = new Edge[40];
	boolean auto = true;
	private Thread relaxer;

	GraphPanel(GraphAnimFrame frame) {
		this.frame = frame;
	}

	/**
	 * A vertex met for the first time gets a node at a random place, with the same 10 px margin as
	 * Ecartelle.
	 */
	Node findNode(SommetInterface s) {
		for (int i = 0 ; i < nnodes ; i++) {
			if (nodes[i].sommet == s) return nodes[i];
		}
		Dimension d = frame.getSize();
		return addNode(s, 10 + (d.width-20)*Math.random(), 10 + (d.height-20)*Math.random());
	}

	Node addNode(SommetInterface s, double x, double y) {
		Node n = new Node();
		n.sommet = s;
		n.x = x;
		n.y = y;
		if (nnodes == nodes.length) nodes = Arrays.copyOf(nodes, 2*nnodes);
		nodes[nnodes++] = n;
		return n;
	}

	void addEdge(SommetInterface from, SommetInterface to, int len) {
		Edge e = new Edge();
		e.nodeFrom = findNode(from);
		e.nodeTo = findNode(to);
		e.len = len;
		if (nedges == edges.length) edges = Arrays.copyOf(edges, 2*nedges);
		edges[nedges++] = e;
	}

	public void run() {
		Thread me = Thread.currentThread();
		while (relaxer == me) {
			Dimension d = getSize();
			// Until the frame is shown the panel has no size, and positionne would pile every node
			// into one corner.
			if (auto && d.width > 0) {
				for (int i = 0 ; i < nedges ; i++) edges[i].relax();
				for (int i = 0 ; i < nnodes ; i++) nodes[i].positionne(d);
			}
			// Colours, the elected vertex and the tree edges change as the vertex threads work.
			repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0) return;
		Image offscreen = createImage(d.width, d.height);
		Graphics og = offscreen.getGraphics();
		og.setColor(Color.white);
		og.fillRect(0, 0, d.width, d.height);
		for (int i = 0 ; i < nedges ; i++) edges[i].paint(og);
		FontMetrics fm = og.getFontMetrics();
		for (int i = 0 ; i < nnodes ; i++) nodes[i].paint(og, fm);
		g.drawImage(offscreen, 0, 0, null);
		og.dispose();
	}

	public void start() {
		relaxer = new Thread(this);
		relaxer.start();
	}

	/**
	 * Only stops the thread, so a second call does nothing more.
	 */
	public void destroy() {
		relaxer = null;
	}
}
