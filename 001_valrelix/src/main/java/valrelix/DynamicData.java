/*
 * Records one animation step as parallel lists of vertex and arc states taken before and after the
 * step, plus the explanation text and highlighted pseudocode shown with it.
 */
package valrelix;

import java.io.Serializable;
import java.util.Vector;

public class DynamicData implements Serializable
{
    private Vector
    OldSommets = new Vector(),
    NewSommets = new Vector(),
    OldArcs = new Vector(),
    NewArcs = new Vector() ;
    private String commentaire;
    private String algo = "";

    DynamicData() { commentaire = ""; }

    // accesseurs
    public Vector  getNewSommets() { return NewSommets; }
    public Vector  getOldSommets() { return OldSommets; }
    public Vector  getNewArcs() { return NewArcs; }
    public Vector  getOldArcs() { return OldArcs; }
    // mutateurs
    public void setCommentaire(String s) { commentaire = s; }
    public String getCommentaire() { return commentaire; }
    public void setAlgo(String s) { algo = s; }
    public String getAlgo() { return algo; }
    
    /**
     * Old and New are always added together, so index k of the old and new lists refers to the
     * same element.
     */
    void addArc(Successeur Old, Successeur New)
    {
        OldArcs.addElement(Old);
        NewArcs.addElement(New);
    }

    void addSommet(Sommet Old, Sommet New)
    {
        OldSommets.addElement(Old);
        NewSommets.addElement(New);
    }
}
