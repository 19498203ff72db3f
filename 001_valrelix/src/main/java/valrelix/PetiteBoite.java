/*
 * Opens a small dialog that edits one value for the vertex at a clicked point: its name, its
 * heuristic, or the flow or weight of its edge to the vertex named by champ. The constructor picks
 * the field from champ and the title, fills the text box with the current value and shows the
 * dialog. Set parses the text and writes it back through GrapheData, while Annuler or closing the
 * window only dispose it.
 */
package valrelix;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class PetiteBoite extends Dialog implements ActionListener, WindowListener {

  private Button set, annuler;
  private TextField texte;
  private Sommet s;
  private Successeur successeur;
  private GrapheData stockage;
  private String champ;

  PetiteBoite(Frame fr, GrapheData gr, Point p, String title, String champ) {
    super(fr, title);
    setLayout(new BorderLayout());
    stockage = gr;
    this.champ = champ;
    // With no vertex at p, the dialog is disposed without being shown.
    s = stockage.getSommet(p);
    if (s != null) {
      successeur = s.getSuccesseur(champ);
      Panel panneauTexte = new Panel();
      panneauTexte.setLayout(new BorderLayout());
      // Any champ other than "Nom" or "Heuristique" is taken as a successor's name; "Flot" after
      // the title's first character selects flow, otherwise weight.
      if (champ.equals("Nom"))
        texte = new TextField(s.getNom());
      else if (champ.equals("Heuristique"))
        texte = new TextField(String.valueOf(s.getHeuristique()));
      else if (title.indexOf("Flot") > 0)
        texte = new TextField(String.valueOf(successeur.getFlot()));
      else
        texte = new TextField(String.valueOf(successeur.getPoid()));
      panneauTexte.add(texte, BorderLayout.CENTER);
      Panel panneauBoutons = new Panel();
      set = new Button("Set");
      panneauBoutons.add(set);
      annuler = new Button("Annuler");
      panneauBoutons.add(annuler);
      set.addActionListener(this);
      annuler.addActionListener(this);
      add(panneauTexte, BorderLayout.NORTH);
      add(panneauBoutons, BorderLayout.SOUTH);
      addWindowListener(this);
      pack();
      Rectangle rect = fr.getBounds();
      rect.width = 160;
      rect.height = 80;
      // Fixed 160 by 80 size, placed 50 right and 100 down from the frame's corner.
      rect.x += 50;
      rect.y += 100;
      setBounds(rect);
      show();
      texte.setSelectionStart(0);
      texte.setSelectionEnd(s.getNom().length() + 1);
    }
    else
      dispose();

  }


  public void windowClosing(WindowEvent evt) {
    dispose();
  }


  public void windowClosed(WindowEvent evt) {
  }


  public void windowDeiconified(WindowEvent evt) {
  }


  public void windowIconified(WindowEvent evt) {
  }


  public void windowActivated(WindowEvent evt) {
  }


  public void windowDeactivated(WindowEvent evt) {
  }


  public void windowOpened(WindowEvent evt) {
  }


  public void actionPerformed(ActionEvent evt) {
    Object obj = evt.getSource();
    if (obj == set) {
      if (texte.getText() != null) {
        if (champ.equals("Nom"))
          stockage.renameSommet(s, texte.getText());
        else try {
          // Non-numeric text is refused like a value out of range.
          int valeur = Integer.parseInt(texte.getText());
          if (champ.equals("Heuristique"))
            stockage.getSommet(s.getNom()).setHeuristique(valeur);
          else
          if ((getTitle().indexOf("Flot") > 0) && (valeur < 100)
              && (valeur >= 0))
            stockage.changeFlotSuccesseur(s, stockage.getSommet(champ), Math.min(valeur, s
						.getSuccesseur(champ).getPoid()));
          else if ((getTitle().indexOf("poid") > 0) && (valeur < 100)
              && (valeur >= 0)) {
            // Flow is first lowered to min(new weight, current flow), so it never exceeds the
            // weight: weight 30 and flow 20 set to 10 give flow 10, then weight 10.
            stockage.changeFlotSuccesseur(s, stockage.getSommet(champ), Math.min(valeur, s
						.getSuccesseur(champ).getFlot()));
            stockage.changePoidSuccesseur(s, stockage.getSommet(champ), valeur);
          } else
            System.out.println("/!\\ PetiteBoite.actionPerformed : erreur");
        } catch (NumberFormatException e) {
          System.out.println("/!\\ PetiteBoite.actionPerformed : erreur");
        }
      }

      // The dialog closes after Set even when the value was refused.
      dispose();
    }
    else if (obj == annuler) {
      dispose();
    }

  }


}
