package valrelix;

import java.awt.Color;

/**
 * Writes and reads a DynamicGraphData as an XML tree: a DYNAMIC_GRAPH root, one STATIC_GRAPH
 * child, then one STEP child per animation step.
 */
public class FileXML
{
	/**
	 * Holds the last I/O failure. It is never reset, so getLastError can still report an old error
	 * after a later success.
	 */
	private Exception Error = null;
	private ralraNor.AlxXMLdocument alxXMLdocument = null;

// ********************************************************************************************************************************
// *** Sauvegarde
// ********************************************************************************************************************************

//Enregistre le graphe dans un fichier XML
public boolean SaveToFile(String FileName, DynamicGraphData Data)
{
	boolean Result = false;
	// The document is built before the try block, so only the write itself is caught. Building it
	// also leaves Data rewound to its first step.
	this.alxXMLdocument = this.SaveDynamicGraph(Data);
	try
	{
		this.alxXMLdocument.saveToFile(FileName);
		Result = true;
	}
	catch(ralraNor.AlxXMLioException axie)
	{
		this.Error = axie;
		Result = false;
	}
	return Result;
}

// ********************************************************************************************************************************
// *** Chargement
// ********************************************************************************************************************************

//Lit le graphe depuis un fichier XML
public DynamicGraphData ReadFromFile(String FileName)
{
	DynamicGraphData Result = null;
	// The empty-named document is only a container; readFromFile replaces its content.
	this.alxXMLdocument = new ralraNor.AlxXMLdocument("");
	try
	{
		this.alxXMLdocument.readFromFile(FileName);
		Result = this.LoadDynamicGraph(this.alxXMLdocument.getMainElement());
	}
	catch(ralraNor.AlxXMLioException axie)
	{
		this.Error = axie;
		Result = null;
	}
	// A file of another format, or a missing or malformed attribute or element, is refused the
	// same way.
	catch(NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e)
	{
		this.Error = e;
		Result = null;
	}
	return Result;
}

// ********************************************************************************************************************************
// *** Last Error management
// ********************************************************************************************************************************

//Retourne la dernière erreur
public Exception getLastError()
{
	return this.Error;
}

// ********************************************************************************************************************************
// *** Utilitaires
// ********************************************************************************************************************************

//Renvoi une chaine representant un entier
private String IntToStr(int i)
{
	return String.valueOf(i);
}

//Transforme une chaine en entier
private int StrToInt(String Str)
{
	// A missing or empty attribute loads as 0. Any other non-numeric text throws
	// NumberFormatException.
	if(Str == null||Str.length() <= 0)
		return 0;
	return Integer.parseInt(Str);
}

//Transforme un entier en String sous la forme "0xFFFFFF"
private String IntToHex(int i)
{
	// getRGB includes the alpha byte, so an opaque colour gives eight hex digits and substring(2)
	// drops the alpha. Red is 0xFFFF0000, which gives "ffff0000", then "ff0000", then "0xff0000".
	return "0x"+Integer.toHexString(i).substring(2);
}

//Transforme une chaine sous la forme "0xFFFFFF" en entier
private int HexToInt(String Hex)
{
	// Integer.decode accepts the "0x" prefix. The value carries no alpha byte, and new Color(int)
	// ignores those bits anyway, so loaded colours are opaque. A malformed or missing value throws
	// NumberFormatException, which ReadFromFile turns into a null result.
	return Integer.decode(Hex).intValue();
}

// ********************************************************************************************************************************
// *** Sauvegarde
// ********************************************************************************************************************************

//Construit le document XML representant le graphe dynamique
private ralraNor.AlxXMLdocument SaveDynamicGraph(DynamicGraphData dgd)
{
	ralraNor.AlxXMLdocument monAlxXMLdocument = new ralraNor.AlxXMLdocument("DYNAMIC_GRAPH");
	ralraNor.AlxXMLelement xdgd = monAlxXMLdocument.getMainElement();
	xdgd.addAttribut("StepSize", this.IntToStr(dgd.getStepSize()));
	xdgd.addAttribut("Origin", dgd.getOrigine());
	xdgd.addAttribut("Destination", dgd.getArrivee());
	xdgd.addAttribut("Algorithm", dgd.getAlgo());
	xdgd.addXMLelement(this.SaveGraph(dgd.getInitGraph()));
	// Steps are read through the data's own cursor, so it is rewound before the walk.
	dgd.gotoFirstStep();
	for(int i = 0;i < dgd.nbrSteps();i++)
	{
		xdgd.addXMLelement(SaveEvol(dgd.getCurrentStep(), i));
		dgd.gotoNextStep();
	}
	// This is written after the walk, so FinalStep holds the step number the cursor reached after
	// nbrSteps moves.
	xdgd.addAttribut("FinalStep", this.IntToStr(dgd.getCurrentNumStep()));
	// Leaves the caller's data on its first step again.
	dgd.gotoFirstStep();
	return monAlxXMLdocument;
}

//Charge le graphe dynamique sauvegarder dans un RalraNorElement
private DynamicGraphData LoadDynamicGraph(ralraNor.AlxXMLelement alxXMLelement)
{
	DynamicGraphData dgd = new DynamicGraphData();
	int fs = this.StrToInt(alxXMLelement.getAttribut("FinalStep"));
	int ss = this.StrToInt(alxXMLelement.getAttribut("StepSize"));
	dgd.setOrigine(alxXMLelement.getAttribut("Origin"));
	dgd.setArrivee(alxXMLelement.getAttribut("Destination"));
	dgd.setAlgo(alxXMLelement.getAttribut("Algorithm"));
	// Only the first STATIC_GRAPH child is read.
	GrapheData gd = this.LoadGraph(alxXMLelement.getElementList().getInFamille(0, "STATIC_GRAPH"));
	dgd.Init(gd, ss, fs);
	int nbSteps = alxXMLelement.getElementList().sizeFamille("STEP");
	for(int i = 0;i < nbSteps;i++)
		dgd.addStep(LoadEvol(alxXMLelement.getElementList().getInFamille(i, "STEP")));
	return dgd;
}

//Sauvegarde une etape sous forme de XML
private ralraNor.AlxXMLelement SaveEvol(DynamicData dd, int n)
{
	ralraNor.AlxXMLelement xdd = new ralraNor.AlxXMLelement("STEP");
	xdd.addAttribut("Num", this.IntToStr(n));
	// Each attribute value holds one line, so newlines are stored as '@'. LoadEvol turns every '@'
	// back into a newline, including any that were already in the text.
	xdd.addAttribut("Comments", dd.getCommentaire().replace('\n', '@'));
	xdd.addAttribut("Algorithm", dd.getAlgo().replace('\n', '@'));
		ralraNor.AlxXMLelement xold = new ralraNor.AlxXMLelement("OLDS");
		ralraNor.AlxXMLelement xnew = new ralraNor.AlxXMLelement("NEWS");
		for(int i = 0;i < dd.getOldSommets().size();i++)
			xold.addXMLelement(SaveSommet((Sommet)dd.getOldSommets().elementAt(i)));
		for(int i = 0;i < dd.getNewSommets().size();i++)
			xnew.addXMLelement(SaveSommet((Sommet)dd.getNewSommets().elementAt(i)));
	xdd.addXMLelement(xold);
	xdd.addXMLelement(xnew);
	return xdd;
}

//Charge une etape depuis du code XML
private DynamicData LoadEvol(ralraNor.AlxXMLelement e)
{
	DynamicData dd = new DynamicData();
	dd.setCommentaire(e.getAttribut("Comments").replace('@', '\n'));
	dd.setAlgo(e.getAttribut("Algorithm").replace('@', '\n'));
	// OLDS and NEWS nodes are paired by index and the count comes from OLDS, so NEWS needs at
	// least as many NODE children.
	ralraNor.AlxXMLelement eo = e.getElementList().getInFamille(0, "OLDS");
	ralraNor.AlxXMLelement en = e.getElementList().getInFamille(0, "NEWS");
	int nbNode = eo.getElementList().sizeFamille("NODE");
	for(int i = 0;i < nbNode;i++)
	{
		Sommet os = this.LoadSommet(eo.getElementList().getInFamille(i, "NODE"));
		Sommet ns = this.LoadSommet(en.getElementList().getInFamille(i, "NODE"));
		dd.addSommet(os, ns);
	}
	return dd;
}

//Sauvegarde un graphe sous forme de XML
private ralraNor.AlxXMLelement SaveGraph(GrapheData graph)
{
	ralraNor.AlxXMLelement xgraph = new ralraNor.AlxXMLelement("STATIC_GRAPH");
	for(int i = 0;i < graph.nbrSommet();i++)
		xgraph.addXMLelement(this.SaveSommet(graph.sommetAt(i)));
	return xgraph;
}

//Charge un graphe depuis du XML
private GrapheData LoadGraph(ralraNor.AlxXMLelement e)
{
	GrapheData graph = new GrapheData();
	int nbNode = e.getElementList().sizeFamille("NODE");
	for(int i = 0;i < nbNode;i++)
		graph.addSommet(this.LoadSommet(e.getElementList().getInFamille(i, "NODE")));
	return graph;
}

//Sauvegarde un sommet comme element XML
private ralraNor.AlxXMLelement SaveSommet(Sommet sommet)
{
	ralraNor.AlxXMLelement xsommet = new ralraNor.AlxXMLelement("NODE");
	xsommet.addAttribut("Name", sommet.getNom());
	xsommet.addAttribut("X", this.IntToStr(sommet.getX()));
	xsommet.addAttribut("Y", this.IntToStr(sommet.getY()));
	xsommet.addAttribut("ColorRGB", this.IntToHex(sommet.getCouleur().getRGB()));
	xsommet.addAttribut("Weight", this.IntToStr(sommet.getPoid()));
	xsommet.addAttribut("Flot", this.IntToStr(sommet.getFlot()));
	xsommet.addAttribut("Heuristic", this.IntToStr(sommet.get_h()));
	for(int i = 0;i < sommet.nbrSuccesseur();i++)
		//On ne sauvegarde que les arcs sortants
		xsommet.addXMLelement(this.SaveSucc(sommet.getSuccesseurAt(i)));
	return xsommet;
}

//Charge un sommet depuis du XML
private Sommet LoadSommet(ralraNor.AlxXMLelement e)
{
	Sommet som = new Sommet();
	som.setNom(e.getAttribut("Name"));
	som.setX(this.StrToInt(e.getAttribut("X")));
	som.setY(this.StrToInt(e.getAttribut("Y")));
	som.setCouleur(new Color(this.HexToInt(e.getAttribut("ColorRGB"))));
	som.setPoid(this.StrToInt(e.getAttribut("Weight")));
	som.setFlot(this.StrToInt(e.getAttribut("Flot")));
	som.set_h(this.StrToInt(e.getAttribut("Heuristic")));
	// Arcs are stored only on their source node and name their destination, so each node rebuilds
	// just its outgoing arcs.
	int nbArcs = e.getElementList().sizeFamille("ARCS");
	for(int i = 0;i < nbArcs;i++)
		som.addSuccesseur(this.LoadSucc(e.getElementList().getInFamille(i, "ARCS")));
	return som;
}

//Sauvegarde un successeur en XML
private ralraNor.AlxXMLelement SaveSucc(Successeur succ)
{
	ralraNor.AlxXMLelement xsucc = new ralraNor.AlxXMLelement("ARCS");
	xsucc.addAttribut("Destination", succ.getNom());
	xsucc.addAttribut("Weight", this.IntToStr(succ.getPoid()));
	xsucc.addAttribut("Flot", this.IntToStr(succ.getFlot()));
	xsucc.addAttribut("ColorRGB", this.IntToHex(succ.getCouleur().getRGB()));
	return xsucc;
}

//Charge un arc depuis du xml
private Successeur LoadSucc(ralraNor.AlxXMLelement e)
{
	Successeur succ = new Successeur();
	succ.setNom(e.getAttribut("Destination"));
	succ.setPoid(this.StrToInt(e.getAttribut("Weight")));
	succ.setFlot(this.StrToInt(e.getAttribut("Flot")));
	succ.setCouleur(new Color(this.HexToInt(e.getAttribut("ColorRGB"))));
	return succ;
}

}
