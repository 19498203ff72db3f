/*
 * Shows an "A propos" dialog over the given frame, with st in a read-only text area that scrolls
 * only vertically, above a Fermer button. The constructor builds the dialog and displays it at
 * once. This object listens both to the button and to the dialog window, and either one disposes
 * the dialog.
 */
package valrelix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class APropos implements ActionListener, WindowListener {

        private Dialog boite;
        private Button fermer;

        APropos(Frame fr, String st) {
                boite = new Dialog(fr, "A propos");
                boite.setLayout(new BorderLayout());
                boite.setSize(400, 400);

                Panel p1 = new Panel();
                TextArea texte = new TextArea(st, 16, 32, TextArea.SCROLLBARS_VERTICAL_ONLY);
                texte.setEditable(false);
                p1.add(texte);

                Panel p2 = new Panel();
                fermer = new Button("Fermer");
                p2.add(fermer);
                fermer.addActionListener(this);

                boite.add(p1, "North");
                boite.add(p2, "South");

                boite.addWindowListener(this);
                // pack() resizes the dialog to the preferred size of its panels, so the final size
                // comes from the text area's 16 rows by 32 columns rather than from the earlier
                // setSize(400, 400).
                boite.pack();
                boite.show();
        }

        public void windowClosing(WindowEvent evt) { boite.dispose(); }

        public void windowClosed(WindowEvent evt) {}
        public void windowDeiconified(WindowEvent evt) {}
        public void windowIconified(WindowEvent evt) {}
        public void windowActivated(WindowEvent evt) {}
        public void windowDeactivated(WindowEvent evt) {}
        public void windowOpened(WindowEvent evt) {}

        public void actionPerformed(ActionEvent evt) {
                 Object obj = evt.getSource();
                 // The event is passed as null because windowClosing never reads it; it only
                 // disposes the dialog.
                 if (obj == fermer) windowClosing(null);
        }
}
