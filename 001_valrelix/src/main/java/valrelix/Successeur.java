/*
 * An outgoing edge from a Sommet, identified by its target's name, carrying a weight (poid), a
 * flow (flot), a draw colour that starts black, a coloration number and a couple flag.
 */
package valrelix;

import java.awt.Color;
import java.io.Serializable;

public class Successeur implements Serializable
{        
        private String nom;
        private int poid;
        private int flot;
        private int coloration;
        
		private Color couleur;
        private boolean couple;
        
        public Successeur(){this("",0);}
        public Successeur(String s, int i) {this(s,i,0);}
        public Successeur(String s, int i, int f){
            nom = s;
            poid = i;
            flot = f;
			couleur = Color.black;
        }
        /**
         * Copies name, poid, flot and colour only; coloration and couple return to 0 and false.
         */
        public Successeur(Successeur succ)
		{
			this(succ.getNom(),succ.getPoid(),succ.getFlot());
			this.couleur = succ.getCouleur();
       
        }
        
        public String getNom(){ return nom;	}
        public void setNom(String s){ nom = s; }
		
        public Color getCouleur(){ return couleur; }
        public void setCouleur(Color c){ couleur = c; }
		
		public int getPoid(){ return poid; }
        public void setPoid(int i){ poid = i; }

		public int getFlot(){ return flot; }
        public void setFlot(int i){ flot = i; }

        public int getColoration(){return this.coloration;}
        public void setColoration(int i) {this.coloration=i;}

        public boolean getCouple() {return this.couple;}
        public void setCoupleTrue() {this.couple =true;}
        public void setCoupleFalse() {this.couple = false;}
		
		/**
		 * Shows flow over weight, so target B with flot 3 and poid 10 prints as B(3/10).
		 */
		public String toString()
		{
                    return ""+nom+"("+flot+"/"+poid+")";
		}
}
