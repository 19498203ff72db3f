/*
 * Keeps an initial graph and a display copy (VisualGD), together with a list of DynamicData steps
 * that replays an algorithm on that copy. Stepping forward applies a step's new vertex states to
 * VisualGD and stepping back restores its old states, with CurrentStep as the cursor between
 * steps. The class also saves and loads the whole object through FileXML and draws the graph with
 * the origin and arrival vertices circled.
 */
package valrelix;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.Serializable;
import java.util.Vector;

public class DynamicGraphData implements Serializable {
    private GrapheData InitGraph;
    private GrapheData VisualGD;   // Graphe visible à l'écran
    private Vector Steps; /*Vector de DynamicData*/

    private int StepSize;
    private int CurrentStep;
    private int FinalStep;
    private String origine;
    private String arrivee;
    private String algo;

    DynamicGraphData() {
        InitGraph = new GrapheData();
        VisualGD = new GrapheData();
        Steps = new Vector();
        FinalStep = CurrentStep = StepSize = 0;
        algo= arrivee = origine = "";
    }

    DynamicGraphData(DynamicGraphData dgd) {
        Copy(dgd);
    }

    /**
     * The step list is shared with dgd rather than duplicated, while InitGraph is copied and
     * VisualGD is rebuilt from that copy.
     */
    public void Copy(DynamicGraphData dgd) {
        InitGraph = new GrapheData(dgd.InitGraph);
        VisualGD = new GrapheData(InitGraph);
        Steps = dgd.Steps;
        StepSize = dgd.StepSize;
        CurrentStep = dgd.CurrentStep;
        FinalStep = dgd.FinalStep;
        origine = dgd.origine;
        arrivee = dgd.arrivee;
        algo = dgd.algo;
    }

    // Methodes
    public void Init(GrapheData Data, int Size, int Final) {
        InitGraph = Data;
        StepSize = Size;
        FinalStep = Final;
        CurrentStep = 0;
    }

    // mutateurs
    public void setInitGraph(GrapheData g) {
        InitGraph = g;
        VisualGD = new GrapheData(g);
    }

    public GrapheData getInitGraph() {
        return InitGraph;
    }

    public void setSteps(Vector v) {
        Steps = v;
    }

    public Vector getSteps() {
        return Steps;
    }

    public void setStepSize(int i) {
        StepSize = i;
    }

    public int getStepSize() {
        return StepSize;
    }

    public void setCurrentStepIndex(int i) {
        gotoStep(i);
    }

    public int getCurrentStepIndex() {
        return CurrentStep;
    }

    public void setFinalStep(int i) {
        FinalStep = i;
    }

    public int getFinalStep() {
        return FinalStep;
    }

    public int nbrSteps() {
        return Steps.size();
    }

    public void setOrigine(String s) {
        origine = s;
    }

    public String getOrigine() {
        return origine;
    }

    public void setArrivee(String s) {
        arrivee = s;
    }

    public String getArrivee() {
        return arrivee;
    }

    public void setAlgo(String s) {
        algo = s;
    }

    public String getAlgo() {
        return algo;
    }

    public DynamicData getStepAt(int i) {
        return (DynamicData) Steps.elementAt(i);
    }

    public void gotoFirstStep() {
        VisualGD = new GrapheData(InitGraph);
        CurrentStep = 0;
    }

    public void addStep(DynamicData Data) {
        Steps.addElement(Data);
    }

    /**
     * Converts the step cursor into a progress count capped at FinalStep; CurrentStep=3 with
     * StepSize=5 gives 15, which becomes 12 if FinalStep is 12.
     */
    public int getCurrentNumStep() {
        int Tmp = CurrentStep * StepSize;

        return (Tmp > FinalStep) ? FinalStep : Tmp;
    }

    public DynamicData getCurrentStep() {
        return (DynamicData) Steps.elementAt(CurrentStep);
    }

    /**
     * Applies the step at CurrentStep and then advances, so CurrentStep counts the steps already
     * applied. It returns false without changing anything once all steps are applied.
     */
    public boolean gotoNextStep() {
        if (CurrentStep < Steps.size()) {
            Sommet Tmp;
            Vector ss = getStepAt(CurrentStep).getNewSommets();

            for (int i = 0; i < ss.size(); i++) {
                Tmp = (Sommet) ss.elementAt(i);
                // Each vertex in the step replaces the entry of the same name in VisualGD, found
                // by a name lookup.
                VisualGD.setSommetAt(Tmp,VisualGD.indexOf(Tmp.getNom()));

            }
            CurrentStep++;

            return true;
        }

        return false;
    }

    /**
     * Decrements first so that it undoes the most recently applied step by restoring that step's
     * old vertex states.
     */
    public boolean gotoPreviousStep() {
        if (CurrentStep > 0) {
           CurrentStep--;
            Vector ss = getStepAt(CurrentStep).getOldSommets();
            Sommet Tmp;

            for (int i = 0; i < ss.size(); i++) {
                Tmp = (Sommet) ss.elementAt(i);
                VisualGD.setSommetAt(Tmp,VisualGD.indexOf(Tmp.getNom()));
            }

            return true;
        }

        return false;
    }

    /**
     * num must lie between 0 and nbrSteps(), because each loop stops only when CurrentStep equals
     * num.
     */
    public void gotoStep(int num) {
        if (num > CurrentStep) {
            while (CurrentStep != num)
                gotoNextStep();
        } else { // ON va remonter les pas
            while (CurrentStep != num)
                gotoPreviousStep();
        }
    }

    // Sauvegardes les graphes
    public void sauver (Frame fr) {
        FileDialog sauve = new FileDialog(fr, "Sauver le graphe", FileDialog.SAVE);
        // Proposes a default name made from the current time in seconds since the epoch and the
        // .grf extension.
        sauve.setFile("graphe"+Long.toString(System.currentTimeMillis()/1000)+".grf");
        sauve.show();
        String nomFichier = sauve.getDirectory()+sauve.getFile();
        // A null file name means the dialog was cancelled, and then nothing is written.
        if (sauve.getFile() != null) {
               FileXML f = new FileXML();
               boolean b = f.SaveToFile(nomFichier, this);    // on ecrit telQuel
               if (b==false)
                System.out.println(f.getLastError());
        }
    }

    // Ouvre les graphes sauvegardes
    public void ouvrir (Frame fr) {
        FileDialog ouvrir = new FileDialog(fr, "Ouvrir un graphe", FileDialog.LOAD);
        ouvrir.setFile("*.grf");
        ouvrir.show();
        String nomFichier = ouvrir.getDirectory()+ouvrir.getFile();
        if (ouvrir.getFile() != null) {
            FileXML f = new FileXML();
            // A null result leaves this object unchanged and prints the reader's last error.
            DynamicGraphData d = f.ReadFromFile(nomFichier);
            if (d!=null)
                Copy(d);
            else
               System.out.println(f.getLastError());
        }
    }
    
    /**
     * Draws the initial graph, and then the replayed state on top of it unless in editor mode. The
     * origin is circled in green and the arrival in red only when arriv is true, each as a
     * 25-pixel circle at the vertex position.
     */
    public void afficher(Graphics g, boolean arriv, boolean editeur) {
        InitGraph.afficher(g, getAlgo());
        if (editeur == false)
            VisualGD.afficher(g, getAlgo());

        if (origine.length() > 0) {
            g.setColor(Color.green);
            Sommet sommet = InitGraph.getSommet(origine);
            g.drawOval(sommet.getX(), sommet.getY(), 25, 25);
        }
        if (arriv == true && arrivee.length() > 0) {
            g.setColor(Color.red);
            Sommet sommet = InitGraph.getSommet(arrivee);
            g.drawOval(sommet.getX(), sommet.getY(), 25, 25);
        }
    }

    /**
     * Chooses from the algorithm name instead of flags: "editeur" hides the replayed overlay, and
     * the arrival circle appears only for "Flot", "A*", "A" and "Lexico".
     */
    public void afficher(Graphics g) {
        InitGraph.afficher(g, getAlgo());
        if (!getAlgo().equals("editeur")) VisualGD.afficher(g, getAlgo());
        if (origine.length() > 0) {
            g.setColor(Color.green);
            Sommet sommet = InitGraph.getSommet(origine);
            g.drawOval(sommet.getX(), sommet.getY(), 25, 25);
        }
        if (arrivee.length() > 0 && (getAlgo().equals("Flot") ||
                getAlgo().equals("A*")  ||
                getAlgo().equals("A")  ||getAlgo().equals("Lexico"))) {
            g.setColor(Color.red);
            Sommet sommet = InitGraph.getSommet(arrivee);
            g.drawOval(sommet.getX(), sommet.getY(), 25, 25);
        }
    }
}
