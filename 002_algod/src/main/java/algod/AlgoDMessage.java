/*
 * Immutable message exchanged between vertices: a one-char type code, a text payload and three
 * vertex identifiers (the source, the neighbour it arrived through and the destination). The type
 * constants are grouped by prefix (ELECT, ARBCOUV, NUMPROF, COLOR, COLORASYNCH1), and the
 * receiving side tells messages apart only by this code.
 */
package algod;

public class AlgoDMessage {
  /**
   * Every type code here is a distinct char, compared case-sensitively, so 'K' and 'k' are
   * different types; a new constant must not reuse a code.
   */
  public static final char MSG_ELECT_IDENTIFIANT='I';
  public static final char MSG_ELECT_OUI='O';
  public static final char MSG_ELECT_ELU='E';
  public static final char MSG_ARBCOUV_PARENT='P';
  public static final char MSG_ARBCOUV_ENFANT_OUI='F';
  public static final char MSG_ARBCOUV_ENFANT_NON='G';
  public static final char MSG_ARBCOUV_FINI='C';
  public static final char MSG_NUMPROF_IDPROF='D';
  public static final char MSG_NUMPROF_SETIDPROF='V';
  public static final char MSG_COLOR_NUMCOLOR='K';
  public static final char MSG_COLOR_DEMARRE='U';
  public static final char MSG_COLOR_OK='Y';
  public static final char MSG_COLOR_NON='Q';
  public static final char MSG_COLORASYNCH1_NUMCOLOR='k';
  public static final char MSG_COLORASYNCH1_NUMCOLOR_SJ='h';
  public static final char MSG_COLORASYNCH1_DEMARRE='u';
  public static final char MSG_COLORASYNCH1_DEMARRE_SJ='w';
  public static final char MSG_COLORASYNCH1_OK='y'; 
  public static final char MSG_COLORASYNCH1_OK_SJ='1';
  public static final char MSG_COLORASYNCH1_NON='q';
  public static final char MSG_COLORASYNCH1_NON_SJ='2';

  final public char typeMessage;
  final public String contenu;
  /**
   * identVoisin is what Sommet.traiteReception turns into a neighbour index with numOfVoisin, so
   * it must be the identifier of a vertex in the receiver's neighbour list.
   */
  final public int identSommetSource, identVoisin, identSommetDestination;

  public AlgoDMessage(char typeMessage, String contenu, int identSommetSource, int identVoisin, int identSommetDestination) {
     this.typeMessage=typeMessage; this.contenu=contenu;
     this.identSommetSource=identSommetSource; this.identVoisin=identVoisin; this.identSommetDestination=identSommetDestination;
  }
  
  @Override
  public String toString() {
    // The leading "" makes this string concatenation rather than char arithmetic; type 'I',
    // payload "3", ids 1, 2, 5 gives "I{3} de 1 par 2 pour 5".
    return ""+typeMessage+"{"+contenu+"}"+" de "+identSommetSource+" par "+identVoisin+" pour "+identSommetDestination;
  }
  
}
