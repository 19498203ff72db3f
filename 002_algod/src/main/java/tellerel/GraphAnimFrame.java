/*
 * Frame around a GraphPanel, with buttons to scatter or jiggle the nodes and an Auto checkbox
 * mirrored into panel.auto. Callers build the graph through addNode and addEdge, which forward to
 * the panel, and addCenter pins one node at the frame's centre. Closing the window runs destroy,
 * which calls the panel's destroy, removes both panels and disposes the frame.
 */
package tellerel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

public class GraphAnimFrame extends Frame implements ActionListener, ItemListener {
	GraphPanel panel;
	Panel controlPanel;
	Button scramble = new Button("Ecartelle");
	Button shake = new Button("Agite");
	Checkbox auto = new Checkbox("Auto");

	public GraphAnimFrame() {
		// Needed so that processWindowEvent receives window events without a registered listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		setSize(750,550);
		setTitle("Graphe coloré élastique");
		setLayout(new BorderLayout());
		panel = new GraphPanel(this);
		add("Center", panel);
		controlPanel = new Panel();
		add("South",controlPanel);
		controlPanel.add(scramble);
		scramble.addActionListener(this);
		controlPanel.add(shake);
		shake.addActionListener(this);
		// The checkbox starts on, but the constructor does not set panel.auto; only setAuto or a
		// checkbox change sets it.
		auto.setState(true);
		controlPanel.add(auto);
		auto.addItemListener(this);

	}

	public void destroy() {
		panel.destroy();
		remove(panel);
		remove(controlPanel);
		dispose();
	}

	public void start() {
		panel.start();
	}

	public void setAuto(boolean b) {
		auto.setState(b);
		panel.auto = b;
	}

	public void addCenter(SommetInterface from) {
		Node wn = panel.findNode(from);

		wn.x = getWidth()/2;
		wn.y = getHeight()/2;
		// Scramble and shake skip fixed nodes, so this node stays centred.
		wn.fixed = true;
	}

	public void addNode(SommetInterface s, double x, double y) {
		panel.addNode(s, x, y);
	}

	public void addEdge(SommetInterface from, SommetInterface to) {
		// Default rest length of 100.
		addEdge(from, to, 100);
	}

	public void addEdge(SommetInterface from, SommetInterface to, int len) {
		panel.addEdge(from, to, len);
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		if (src == scramble) {
			Dimension d = getSize();

			for (int i = 0 ; i < panel.nnodes ; i++) {
			    Node n = panel.nodes[i];
			    if (!n.fixed) {
				// Keeps a 10-pixel margin: with a width of 750, x falls in [10, 740).
				n.x = 10 + (d.width-20)*Math.random();
				n.y = 10 + (d.height-20)*Math.random();
			    }
			}
		} else if (src == shake) {
			Dimension d = getSize();

			for (int i = 0 ; i < panel.nnodes ; i++) {
			    Node n = panel.nodes[i];
			    if (!n.fixed) {
				// Moves each coordinate by up to 40 pixels either way, with no clamping to the
				// frame.
				n.x += 80*Math.random() - 40;
				n.y += 80*Math.random() - 40;
			    }
			}
		}
	}

	public void itemStateChanged(ItemEvent e) {
		Object src = e.getSource();
		boolean on = (e.getStateChange() == ItemEvent.SELECTED);
		if (src == auto) {
			panel.auto = on;
		}
	}

	protected void processWindowEvent(WindowEvent evt) {
		super.processWindowEvent(evt);
		if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
			destroy();
		}
	}

}
