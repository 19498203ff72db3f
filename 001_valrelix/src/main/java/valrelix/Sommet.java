/*
 * A graph vertex: it holds a screen position, a name, a colour and several values used by graph
 * algorithms (poid as distance, flot, heuristique, Parent, open and closed flags, couche,
 * coloration), plus its outgoing edges as Successeur objects. Edges are kept twice, in insertion
 * order in a Vector and by target name in a Hashtable, and each edge mutator in this class updates
 * both so positional and name lookups agree. Many fields have a camel-case accessor and an
 * underscore accessor that read or write the same value. clonePoints builds a copy with its own
 * Point and fresh Successeur objects.
 */
package valrelix;

import java.awt.Color;
import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class Sommet implements Serializable { 
   

    private Point coordonnee;
    private String nom;
    private Color couleur;
    /**
     * Serves both as the distance (get_Dist, set_Dist) and as the colour number written by
     * setColoration, so those two uses overwrite each other.
     */
    private int poid;
    private int flot;
    /**
     * Edges in insertion order; htSuccesseurs maps each target name to the same Successeur object,
     * so the two must change together.
     */
    private Vector successeur;
    private Hashtable htSuccesseurs;    
    protected int 		heuristique;
    protected String Dist_Lexico;
    protected int       couche;
    private int coloration;
    private boolean couple;
    static final int DIST_MAX = 100000;
    /**
     * Starts as the vertex's own name in the positioned constructor; set_Parent replaces it.
     */
    protected String Parent;
    protected boolean ouverts, fermes;

    /**
     * Copies p into a new Point, so later changes to the caller's Point do not move the vertex.
     */
    public Sommet(Point p, String s)
    {

            coordonnee = new Point(p);
            nom = s;
            couleur = Color.gray;
            poid = DIST_MAX;
            flot = 0;
            successeur = new Vector();
            htSuccesseurs = new Hashtable();
            Parent = s;
            ouverts = fermes = false;
            this.getLocation().setLocation(p); 
            heuristique = 0;
            Dist_Lexico = "";
            couche = 0;
            coloration = 0;
            this.couple = false;

    }

    /**
     * Leaves nom, couleur and Parent null and poid, flot and the other ints at zero, unlike the
     * positioned constructor, which sets poid to DIST_MAX and the colour to gray.
     */
    public Sommet()
    {
        coordonnee = new Point();
        successeur = new Vector();
        htSuccesseurs = new Hashtable();
        Dist_Lexico = "";

    }
     	
    
    public boolean getCouple() {return this.couple;}
    public void setCouple(boolean actif) {this.couple = actif;}

    /**
     * Returns the internal Point itself, so changing it moves the vertex.
     */
    public Point getLocation()
    {
            return coordonnee;
    }

    public int getX()
    {
            return coordonnee.x;
    }

    public int getY()
    {
            return coordonnee.y;
    }
    public void setX(int i){
            coordonnee.x = i;
    }
    public void setY(int i){
            coordonnee.y = i;
    }

    public void setLocation(Point p){
            coordonnee.setLocation(p);
    }

    public String getNom()
    {
            return nom;
    }

    public void setNom(String s){
            nom = s;
    }

    public Color getCouleur(){
            return couleur;
    }

    public void setCouleur(Color c){
            couleur = c;
    }

    public int getPoid(){
            return poid;
    }

    public void setPoid(int i){
            poid = i;
    }

    public int getFlot(){
            return flot;
    }

    public void setFlot(int i){
            flot = i;
    }
    public int getHeuristique(){
            return heuristique;
    }

    public void setHeuristique(int i){
            heuristique = i;
    }


    public String getDistLexico(){
            return Dist_Lexico;
    }

    public void setDistLexico(String s){
            Dist_Lexico = s;
    }

    public int nbrSuccesseur(){
            return successeur.size();
    }

    public void addSuccesseur(String s, int i)
    {
            addSuccesseur(new Successeur(s, i));
    }

    public void addSuccesseur(String s, int i, int f)
    {
            addSuccesseur(new Successeur(s, i, f));
    }

    /**
     * A duplicate target name adds a second Vector entry while the table keeps only the newer one,
     * so name lookups reach just that entry; a null name makes Hashtable.put throw
     * NullPointerException.
     */
    public void addSuccesseur(Successeur s){
            successeur.addElement(s);
            htSuccesseurs.put(s.getNom(), s);
    }

    /**
     * An unknown name leaves both collections unchanged, since Vector.remove(null) finds nothing
     * when no null is stored.
     */
    public void removeSuccesseur(String s){
            Successeur aSuccesseur = (Successeur)htSuccesseurs.remove(s);
            successeur.remove(aSuccesseur);
    }

    /**
     * Returns the live Vector; edits made through it do not update htSuccesseurs.
     */
    public Vector getAllSuccesseurs(){
            return successeur;
    }

    public void removeAllSuccesseurs(){
            successeur.clear();
            htSuccesseurs.clear();
    }

    /**
     * Returns -1 for an unknown name; Successeur does not override equals, so indexOf matches by
     * identity.
     */
    public int indexOfSuccesseur(String s){
            Successeur aSuccesseur = (Successeur)htSuccesseurs.get(s);
            return successeur.indexOf(aSuccesseur);
    }

    /**
     * elementAt runs first, so an out-of-range i throws before either collection changes.
     */
    public void setSuccesseurAt(Successeur succ, int i)
    {        
            htSuccesseurs.remove(((Successeur)successeur.elementAt(i)).getNom());

            htSuccesseurs.put(succ.getNom(), succ);

            successeur.setElementAt(succ, i);
    }


    public Successeur getSuccesseurAt(int i){
            return (Successeur)successeur.elementAt(i);
    }

    public Successeur getSuccesseur(String s){
            return (Successeur)htSuccesseurs.get(s);
    }

    /**
     * Only the table is rekeyed; the Vector holds the same object, so its entry shows the new name
     * too. An unknown s1 throws NullPointerException at setNom.
     */
    public void renameSuccesseur(String s1, String s2)
    {
            Successeur aSuccesseur = (Successeur)htSuccesseurs.remove(s1);
            aSuccesseur.setNom(s2);
            htSuccesseurs.put(aSuccesseur.getNom(), aSuccesseur);
    }

    public String get_Nom(){
            return getNom();}
    public String get_Parent(){
            return Parent;}
    public boolean get_ouverts(){
            return ouverts;}
    public boolean get_fermes(){
            return fermes;}
    public int get_Dist(){
            return getPoid();}
    public int get_Flot(){
            return getFlot();}
    public int getCouche(){
            return couche;
    }
    public int getColoration(){
            return coloration;
    }
    /**
     * For example, setColoration(3) leaves both getColoration() and get_Dist() returning 3.
     */
    public void setColoration(int coloration){
            this.coloration = coloration;
            setPoid(coloration);
    }
    public int get_h(){
            return heuristique;}
    public int get_X(){
            return getLocation().x;}
    public int get_Y(){
            return getLocation().y;}
    public String get_Dist_Lexico(){
            return Dist_Lexico;}
    /**
     * firstElement throws NoSuchElementException when the vertex has no successors.
     */
    public Successeur GET_S(){
            return(Successeur)(getAllSuccesseurs().firstElement());}
    public Successeur GET_S(int place){
            return(Successeur)(getAllSuccesseurs().elementAt(place));}
    public String get_Voisin_S(int place){
            return(GET_S(place).getNom());}
    public int get_Valeur_S(int place){
            return(GET_S(place).getPoid());}
    public int get_ValeurFlot_S(int place){
            return(GET_S(place).getFlot());}


    public void set_Parent(String a){
            Parent=a;}
    public void set_ouverts(boolean a){
            ouverts=a;}
    public void set_fermes(boolean a){
            fermes=a;}
    public void set_Dist(int d){
            setPoid(d);}
    public void set_Flot(int f){
            setFlot(f);}
    public void setCouche(int d){ this.couche = d;}
    public void set_h(int i){
            heuristique=i;}
    public void set_Dist_Lexico(String S){
            Dist_Lexico = S;}
    /**
     * htSuccesseurs is rebuilt from V, so name lookups see the new successors.
     */
    public void set_Successeur(Vector V){
            successeur=V;
            htSuccesseurs.clear();
            for(int i = 0; i < V.size(); i++)
                    htSuccesseurs.put(getSuccesseurAt(i).getNom(), getSuccesseurAt(i));
    }
    
	/**
	 * couche and couple are not copied, so the copy has couche 0 and couple false.
	 */
	public Sommet clonePoints()
	{	
            Sommet P = new Sommet(new Point(get_X(),get_Y()),get_Nom());
            P.setLocation(getLocation());
            P.setNom(getNom());
            P.setCouleur(getCouleur());
            P.set_Dist_Lexico(get_Dist_Lexico());
            P.set_Parent(Parent);
            P.set_ouverts(ouverts);
            P.set_fermes(fermes);
            // setColoration also writes poid, so it comes before set_Dist, which gives the copy
            // this vertex's poid.
            P.setColoration(getColoration());
            P.set_Dist(getPoid());
            P.set_Flot(getFlot());
            P.setHeuristique(getHeuristique());

            // Each edge is rebuilt with the copy constructor, so the clone's edges are new
            // objects, though their coloration and couple flag reset.
            for(int i = 0; i < successeur.size(); i++){
                    P.addSuccesseur(new Successeur(getSuccesseurAt(i)));
            }

            return P;
	}	
	public String toString()        
	{
            return getNom();
	}


   
}
