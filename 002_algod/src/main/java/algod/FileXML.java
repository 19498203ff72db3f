/*
 * Loads a graph into a Graphe from an XML file: it reads the document, takes the first
 * STATIC_GRAPH element and passes over its NODE children twice. The first pass adds each vertex
 * with its X and Y, and the second adds an edge for each ARCS child, using the Destination
 * attribute. Vertex names become numbers through identDe.
 */
package algod;

import ralraNor.AlxXMLdocument;
import ralraNor.AlxXMLelement;
import ralraNor.AlxXMLioException;

public class FileXML {
  private Graphe graphe;
  private AlxXMLdocument alxXMLdocument;

  /**
   * A file that cannot be read or parsed is passed on to the caller, and nothing is loaded.
   */
  public void readFromFile(Graphe graphe, String nomFichier) throws AlxXMLioException {
    this.graphe=graphe;
    alxXMLdocument = new AlxXMLdocument("");
    alxXMLdocument.readFromFile(nomFichier); 
    AlxXMLelement alxXMLelement=alxXMLdocument.getMainElement();
    // Only the first STATIC_GRAPH element is used; any further ones are ignored.
    AlxXMLelement alxXMLgraph = alxXMLelement.getElementList().getInFamille(0,"STATIC_GRAPH"); 
    loadGraph(alxXMLgraph);    
  }
  
  private int strToInt (String s) {
    // A missing or empty attribute reads as 0; other non-numeric text makes Integer.parseInt throw
    // NumberFormatException.
    if ( (s==null) || (s.length()<=0) ) return 0;
    else   return Integer.parseInt(s);
  }
  
  private void loadGraph(AlxXMLelement element) {
       int sommets=element.getElementList().sizeFamille("NODE");
       for (int i=0; i<sommets; i++)  loadSommet(element.getElementList().getInFamille(i, "NODE"));
       // Edges are loaded only after every vertex exists, because setArrete looks up both ends by
       // position in vSommets.
       for (int i=0; i<sommets; i++)  loadArretes(element.getElementList().getInFamille(i, "NODE"));
  }
  
  private int identDe(String nom) {
      // A name starting with a lowercase letter maps to its place in the alphabet ("a" is 0, "c"
      // is 2) and any further characters are ignored; any other name is parsed as a number ("12"
      // is 12).
      if ( ( nom.charAt(0)>='a' ) && ( nom.charAt(0)<='z' ) ) return nom.charAt(0)-'a';
      else return strToInt(nom);
  }

  private void loadSommet(AlxXMLelement sommet) {
      int ident = identDe(sommet.getAttribut("Name"));
      graphe.addSommet(ident, strToInt(sommet.getAttribut("X")), strToInt(sommet.getAttribut("Y")));
  }
  
  private void loadArretes(AlxXMLelement sommet) {
      int ident = identDe(sommet.getAttribut("Name"));
      int succ=sommet.getElementList().sizeFamille("ARCS");
      for (int i=0; i<succ; i++) loadSucc(sommet.getElementList().getInFamille(i, "ARCS"), ident);
  }
  
  private void loadSucc(AlxXMLelement succ, int ident) {
      graphe.setArrete(ident, identDe(succ.getAttribut("Destination")));
  }

}
