package ralraNor;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One XML element: a name, attributes, a link to its father and the list of its children. It holds
 * no text content.
 */
public class AlxXMLelement {
   private String nom;
   private Hashtable htAttributs = new Hashtable() ;
   protected AlxXMLelement pere = null ;
   private AlxXMLelementList vFils = new AlxXMLelementList();
   
   /**
	* AlxXMLelement : créé un élément XML
	* 
	* @param nom String - nom de l'élément
	*/
   public AlxXMLelement(String nom){
      this.nom = nom;
   }
   
   
   
   /**
	* addAttribut : ajoute ou remplace un attribut d'un élément XML
	* 
	* @param attribut String (nom de l'attribut)
	* @param valeur String (valeur de l'attribut)
	*/
   public void addAttribut(String attribut, String valeur){
      htAttributs.put(attribut, valeur);
   }
   
   /**
	* getAttribut : renvoi la valeur correspondant au nom d'un attribut passé en clef 
	* 
	* @param attribut String - Nom de l'attribut
	* @return String - (si attribut introuvable, renvoi une chaine de caractères vide (mais pas null)
	*/
   public String getAttribut(String attribut){
      String sTemp;
      sTemp = (String)htAttributs.get(attribut);
      if(sTemp == null)
         sTemp = new String();
      return sTemp;
   }

   /**
    * addXMLelement : ajoute un élément fils
	* 
	* @param alxXMLelement AlxXMLelement - Eléméent fils
	* @return boolean (ajout réussi ou raté)
	*/
   public boolean addXMLelement(AlxXMLelement alxXMLelement){
      // Only the father link changes here. The child is not removed from any list it was in
      // before.
      alxXMLelement.setPere(this);
      return vFils.add(alxXMLelement);
   }
    
   /**
	* getElementList : renvoi la lite des éléments fils
	* 
	* @return AlxXMLelementList - Liste des éléments fils
	*/
   public AlxXMLelementList getElementList(){
      return vFils;
   }
   
   /**
	* getNom : renvoi le nom d'un élément
	* 
	* @return String - Nom de l'élément
	*/
   public String getNom(){
      return nom;
   }
   
   
   // ===================== proceds et fonctions de lecture/écriture des fichiers =============
   /**
	* setNom : change le nom d'un élément
	* 
	* @param nom String - Nouveau nom de l'élément
	*/
   protected void setNom(String nom){
      // The father's list files each child under the name it had when it was added. So the child
      // is removed under its old name, renamed, then added again, which moves it to the end of the
      // father's list.
      if(pere != null){
         pere.getElementList().remove(this);
         this.nom = nom;
         pere.addXMLelement(this);
      }
      else
         this.nom = nom;
   }
   
   /**
	* setPere : pointe sur l'élément père.
	* 
	* @param alxXMLelement AlxXMLelement (Père de l'élément)
	*/
   protected void setPere(AlxXMLelement alxXMLelement){
      pere = alxXMLelement;
   }
   
   /**
	* getIndent : renvoi le nombre de caractères nécessaires pour décaler l'affichage à droite de l'élément courant
	* 
	* @return	int (renvoi 0 si ROOT)
	*/
   protected int getIndent(){
      // Depth below the root: the root is 0, its children are 1 and their children are 2.
      return pere == null ? 0 : pere.getIndent() + 1 ;
   }
   
   
   /**
	* decodeXMLelement : decode un élément XML et pointe sur le caractère suivant l'élément
	* 
	* @param streamTokenizer StreamTokenizer (pointe sur le début de l'élément)
	* @throws IOException (pointe sur le caractère suivant en cas d'exception renvoyée)
	*/
   protected void decodeXMLelement(StreamTokenizer streamTokenizer) throws IOException {
      // Called just after '<' has been read. Returns after the '>' that ends the element or its
      // closing tag.
      String attribut;
      // Stays true unless a '/' appears before '>', as in <a x="1"/>. That form ends the element
      // with no children and no closing tag.
      boolean aDesFils = true;
      
      if( streamTokenizer.nextToken() == StreamTokenizer.TT_WORD) 
         setNom(streamTokenizer.sval);
      else
         throw new AlxXMLioException( streamTokenizer.lineno(), "nom de l'élément attendu");
      
      while( streamTokenizer.nextToken() != '>'){
         if(streamTokenizer.ttype == StreamTokenizer.TT_EOF)
            throw new AlxXMLioException( streamTokenizer.lineno(), AlxXMLdocument.erreurs[1]);
         else if(streamTokenizer.ttype == StreamTokenizer.TT_WORD){
            attribut = streamTokenizer.sval;
            if( streamTokenizer.nextToken() == '='
            &&  streamTokenizer.nextToken() == '"')
               addAttribut(attribut, AlxXMLdocument.lireValeur(streamTokenizer));
            else
               throw new AlxXMLioException( streamTokenizer.lineno(), AlxXMLdocument.erreurs[2]);
         }
         else if(streamTokenizer.ttype == '/')
            aDesFils = false;
      }
       
      if( aDesFils){
         AlxXMLelement alxElement;
         
         // A '<' not followed by '/' starts a child, and the token just read is pushed back so the
         // child's decode sees its name. Any other token ends the loop, so text between tags is
         // not read.
         while(streamTokenizer.nextToken() == '<'
         &&    streamTokenizer.nextToken() != '/'){
            streamTokenizer.pushBack();
            // The blank name is replaced by setNom during the child's decode. The child is
            // attached only afterwards, so no list files it under the blank name.
            alxElement = new AlxXMLelement(" ");
            alxElement.decodeXMLelement( streamTokenizer);
            addXMLelement(alxElement);
         }

         // The closing tag must repeat the name exactly, including case, followed by '>'.
         if(streamTokenizer.nextToken() != StreamTokenizer.TT_WORD
         || !streamTokenizer.sval.equals(nom)
         || streamTokenizer.nextToken() != '>')
            throw new AlxXMLioException( streamTokenizer.lineno(), AlxXMLdocument.erreurs[4]);
      }
   }
    
   /**
	* toString : Renvoi une chaine de caractères de représentation de l'élément
	* 
	* @return String  (si pas de fils, ferme la balise, sinon, place les fils et ferme la balise, on est en deuxième position derrière l'indentation) 
	*/
   public String toString(){
      String indentation = "";
      String result;
      int indent = getIndent();
      Enumeration eTemp;
      String clef, valeur;
      
      // Two spaces per level, so a child of a child of the root starts with 4 spaces.
      for(int cpt=0; cpt<2*indent; cpt++)
         indentation += " ";
         
      result = indentation + "<" + nom;
      eTemp = htAttributs.keys();
      while(eTemp.hasMoreElements()){
         clef = (String)eTemp.nextElement();
         valeur = (String) htAttributs.get(clef);
         // & " and < are written as entities, which lireValeur reads back.
         valeur = valeur.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
         result = result + " "+ clef + "=\"" + valeur + "\"";
      }
      
      // Without children the tag closes as <a x="1"/>. Otherwise each child goes on its own line,
      // followed by the closing tag at the same indent.
      if(vFils.size() <= 0)
         result += "/>";
      else
         result = result + ">\n" + vFils.toString() + indentation + "</" + nom + ">";
      
      return result;
   }
}
