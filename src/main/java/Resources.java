/*
 * Holds the game's localized text and shared images as static fields, filled once by the static
 * initializer when the class is first used. The initializer reads the microedition.locale
 * property, turns the backlight on, picks one language loader by locale prefix, and then loads
 * every image from the JAR. Each of the five language loaders assigns the same full set of text
 * fields, so other classes can read any label without checking which language was chosen. Nothing
 * here reloads on a locale change, so the values stay as set until some code reassigns them.
 */
import com.motorola.multimedia.Lighting;

import javax.microedition.lcdui.Image;

/*
*  Language resources and images. The language is chosen from the
*  system locale.
*/

public abstract class Resources {

    /**
     * Public mutable flags. Nothing in this class reads or changes them after their initial
     * values.
     */
    public static boolean enabled = true;
    public static boolean debugMode = false;

    /** display visible width */
    public static int width = 96;
    /** display visible height */
    public static int height = 65;

    /** Language code */
    public static String languageCode;


    /** Game title */
    public static String gameTitle;
    /** Game help text */
    public static String helpText;

    // Common

    /** Label New game */
    public static String newLabel;
    /** Label About */
    public static String aboutLabel;
    /** Label Help */
    public static String helpLabel;
    /** Label Exit */
    public static String exitLabel;
    /** Label Select */
    public static String selectLabel;
    /** Label Back */
    public static String backLabel;
    /** Label Menu */
    public static String menuLabel;
    /** Ok label */
    public static String okLabel;
    /** Copyright message */
    public static String copyrightText;

    // Scores

    /** Text label Score */
    public static String scoreLabel;
    /** Text label Your score */
    public static String yourScoreLabel;
    /** Text label best score */
    public static String bestScoreLabel;
    /** Text label is the best */
    public static String isBestText;

    // In-game

    /** Text label Get Ready */
    public static String getReadyText;
    /** Text label You died of */
    public static String diedOfText;
    /** Text label Starvation */
    public static String starvationText;

    /** Text label Resume */
    public static String resumeLabel;
    /** Text label Pause */
    public static String pauseLabel;

    /** Label please wait */
    public static String pleaseWaitText;

    /** Label Vibrate */
    public static String vibrateLabel;
    /** Label On */
    public static String onLabel;
    /** Label Off */
    public static String offLabel;

    /** Label Options */
    public static String optionsLabel;

    /** Label Funlights */
    public static String funlightsLabel;

    /** current system locale */
    public static String systemLocale = null;

    // Images

    /* scroller images */
    /** vertical scroller */
    public static Image scrollImage;
    /** vertical scrollbar */
    public static Image scrollbarImage;

    /** vertical menu wrappers */
    public static Image wrapperImage;
    /** soft keys */
    public static Image softImage;
    /** top soft key images */
    public static Image topSoftSmallImage, topSoftBigImage;

    /** icons image */
    public static Image iconsImage;
    /** heading image */
    public static Image headingImage;
    /** back.png */
    public static Image backImage;
    /** arrows image */
    public static Image arrowsImage;

    /** fish image */
    public static Image fishImage;
    /** indicator image */
    public static Image indicatorImage;
    /** full indicator line image */
    public static Image indicatorFullImage;

    /** fish score image */
    public static Image fishScoreImage;
    /** bubbles image */
    public static Image bubblesImage;



    // Initializer
    static {
        // Trying to find system locale info

        try
        {
            // Obtaining a locale
            systemLocale = System.getProperty("microedition.locale");
        }
        catch (IllegalArgumentException e)
        {
            // Printed when the property lookup throws. In that case systemLocale stays null and is
            // replaced by the empty string below.
            System.out.println("Cannot find system property.");
        }
        // Turning null into the empty string lets the startsWith checks run without a
        // NullPointerException. An empty locale matches no prefix and so selects English.
        if (systemLocale == null) systemLocale = "";

        // The backlight is switched on through the Lighting API before any text or image is
        // loaded.
        Lighting.backlightOn();


        // Matching is by case-sensitive prefix. A locale such as "de-DE" or "de" selects German
        // and "fr-CA" selects French, while "en-US", "pt-BR" or an upper-case "DE" all fall
        // through to English.
        if (systemLocale.startsWith("de")) loadGerman();
        else if (systemLocale.startsWith("fr")) loadFrench();
        else if (systemLocale.startsWith("it")) loadItalian();
        else if (systemLocale.startsWith("es")) loadSpanish();
            // otherwise loading English
        else  loadEnglish();


        // Images load only after a language loader has run, so a failure while loading images
        // cannot leave any text field unset.
        loadImages();


    }


    /**
     * Language loading methods
     */


    // English


    private static void loadEnglish()
    {
        // Two-letter code of the chosen language. Each loader sets the prefix it was matched on,
        // and English also serves as the fallback for unmatched locales.
        languageCode = "en";

        gameTitle = "Hungry Fish";
        // The two literals form one help string with no line breaks; the leading space of the
        // second one separates the sentences.
        helpText = "The aim of the game is to eat as many of the smaller fishes as you can without by being eaten by a bigger fish yourself."+
        " Swim using the navigation key or use 2, 4, 6, 8 keys.";

        newLabel = "New";
        okLabel = "Ok";
        aboutLabel = "About";
        helpLabel = "Help";
        exitLabel = "Exit";
        selectLabel = "Select";
        backLabel = "Back";
        menuLabel = "Menu";
        copyrightText = "Hungry Fish v.05.00.04. Copyright 2003 Examplesoft, All rights reserved";

        scoreLabel = "Score";
        yourScoreLabel = "Your score";
        bestScoreLabel = "The best score";
        isBestText = "is the best";

        // Here the death message has two parts: diedOfText "You died of" followed by
        // starvationText "starvation".
        getReadyText = "Get Ready!";
        diedOfText = "You died of";
        starvationText = "starvation";

        resumeLabel = "Resume";
        pauseLabel = "Pause";

        pleaseWaitText = "Please wait";

        vibrateLabel = "Vibrate";
        onLabel = "On";
        offLabel = "Off";

        optionsLabel = "Options";
        funlightsLabel = "Funlights";
    }


    // French


    private static void loadFrench ()
    {
        // Only one loader runs per start, so any text field a loader skips stays null for that
        // language. A new label therefore has to be assigned in all five loaders.
        languageCode = "fr";

        gameTitle = "Hungry Fish";
        helpText =      "Mangez des algues et des petits poissons mais ayez peur de gros ! "+
        "Pour nager utilisez les touches 2, 4, 6, 8 et les \"flèches\".";

        newLabel = "Nouveau";
        aboutLabel = "A propos de";
        helpLabel = "Aide";
        exitLabel = "Quitter";
        selectLabel = "Sélect.";
        backLabel = "Précéd.";
        menuLabel = "Menu";
        okLabel = "Ok";
        copyrightText = "Hungry Fish v.05.00.04. Copyright 2003 Examplesoft, Tous droits réservés";

        scoreLabel = "Résultat";
        // The trailing space here and in onLabel below is part of the stored text, so any width
        // measured from these strings includes it.
        yourScoreLabel = "Votre résultat ";
        bestScoreLabel = "Le meilleur résultat";
        isBestText = "est le meilleur";

        getReadyText = "Préparez-vous!";
        diedOfText = "Vous êtes";
        // French keeps the two-part form, with "Vous êtes" followed by "mort de faim".
        starvationText = "mort de faim";

        resumeLabel = "Repren.";
        pauseLabel = "Pause";

        pleaseWaitText = "Veuillez attendre";

        vibrateLabel = "Vibration";
        onLabel = "activé(e) ";
        offLabel = "désactivé(e)";

        optionsLabel = "Options";
        funlightsLabel = "Funlights";
    }


    // German


    private static void loadGerman ()
    {
        languageCode = "de";

        gameTitle = "Hungry Fish";
        helpText =  "Essen Sie Algen und kleine Fische, vermeiden die großen! Zum Schwimmen benutzen Sie Tasten 2, 4, 6, 8 und \"Pfeile\".";

        newLabel = "Neu";
        aboutLabel = "Info";
        helpLabel = "Hilfe";
        exitLabel = "Beenden";
        selectLabel = "Wählen";
        backLabel = "Zurück";
        menuLabel = "Menü";
        okLabel = "Ok";
        copyrightText = "Hungry Fish v.05.00.04. Copyright 2003 Examplesoft, Alle Rechte vorbehalten";

        scoreLabel = "Ergebnis";
        yourScoreLabel = "Ihr Ergebnis";
        bestScoreLabel = "Bestes Ergebnis";
        isBestText = "ist am besten";

        getReadyText = "Bereitschaft!";
        // German leaves diedOfText empty and puts the whole sentence in starvationText, so the two
        // parts together still read as one sentence.
        diedOfText = "";
        starvationText = "Sie sind verhungert.";

        resumeLabel = "Fortsetz";
        pauseLabel = "Pause";

        pleaseWaitText = "Warten Sie bitte";

        vibrateLabel = "Vibration";
        onLabel = "Ein";
        offLabel = "Aus";

        optionsLabel = "Optionen";
        funlightsLabel = "Funlights";
    }


    // Italian


    private static void loadItalian() {
        languageCode = "it";

        gameTitle = "Hungry Fish";
        helpText =  "Mangi le alghe ed i piccoli pesci, ed eviti quelli grossi! "+
        "Per nuotare utilizzi i tasti 2, 4, 6, 8 e \"le frecce\".";

        newLabel = "Nuovo";
        aboutLabel = "Informazioni";
        helpLabel = "Guida";
        exitLabel = "Esci";
        selectLabel = "Seleziona";
        backLabel = "Indietro";
        menuLabel = "Menu";
        okLabel = "Ok";
        copyrightText = "Hungry Fish v.05.00.04. Copyright 2003 Examplesoft, Tutti i diritti riservati";

        scoreLabel = "Risultato";
        yourScoreLabel = "Vostro risultato";
        bestScoreLabel = "Il migliore risultato";
        isBestText = "è il migliore";

        getReadyText = "Pronti!";
        // As in German, the prefix is empty and the full message sits in starvationText.
        diedOfText = "";
        starvationText = "E’ morto di fame.";

        resumeLabel = "Contin.";
        pauseLabel = "Pausa";

        pleaseWaitText = "Attenda, per favore";

        vibrateLabel = "Vibrazione";
        onLabel = "On";
        offLabel = "Off";

        optionsLabel = "Opzioni";
        funlightsLabel = "Funlights";
    }


    // Spanish


    private static void loadSpanish() {
        languageCode = "es";

        gameTitle = "Hungry Fish";
        helpText = "¡Coma algas y peces pequeños y tenga cuidado con los grandes! "+
        "Para nadar, utilice las teclas 2, 4, 6, 8 y \"flechas\".";

        newLabel = "Nuevo";
        aboutLabel = "Acerca de";
        helpLabel = "Ayuda";
        exitLabel = "Salir";
        selectLabel = "Selec.";
        backLabel = "Atrás";
        menuLabel = "Menú";
        // Spanish is the only loader whose okLabel differs from "Ok".
        okLabel = "Aceptar";
        copyrightText = "Hungry Fish v.05.00.04. Copyright 2003 Examplesoft, Res. todos los derechos";

        scoreLabel = "Resultado";
        yourScoreLabel = "Su resultado";
        bestScoreLabel = "La mejor resultado";
        isBestText = "es el mejor ";

        getReadyText = "¡Prepárese!";
        // Spanish keeps the two-part form, with "Ud. ha fallecido" followed by "por el hambre.".
        diedOfText = "Ud. ha fallecido";
        starvationText = "por el hambre.";

        resumeLabel = "Reanude";
        pauseLabel = "Pausa";

        pleaseWaitText = "Espere, por favor";

        vibrateLabel = "Vibración";
        onLabel = "Activado";
        offLabel = "Desactivado";

        optionsLabel = "Opciones";
        funlightsLabel = "Funlights";
    }


    // Images


    private static void loadImages() {
        // All fifteen images load inside one try block. If any createImage call throws, that image
        // and every one after it in this order stay null, while the ones loaded before it are
        // kept.
        try {
            // Each path starts with a slash, so it is resolved from the root of the application's
            // JAR.
            headingImage = Image.createImage("/heading.png");
            backImage = Image.createImage("/back.png");
            iconsImage = Image.createImage("/icons.png");
            scrollImage = Image.createImage("/scroll.png");
            scrollbarImage = Image.createImage("/scrollbar.png");
            softImage = Image.createImage("/soft.png");
            topSoftBigImage = Image.createImage("/top_soft_big.png");
            topSoftSmallImage = Image.createImage("/top_soft_small.png");
            wrapperImage = Image.createImage("/wrapper.png");
            arrowsImage = Image.createImage("/strelki.png");

            fishScoreImage = Image.createImage("/fishScore.png");
            fishImage = Image.createImage("/fish.png");
            indicatorImage = Image.createImage("/indicator.png");
            indicatorFullImage = Image.createImage("/indicator_full.png");
            bubblesImage = Image.createImage ("/bubbles.png");
        }
        catch (Exception e) {
            // The exception is only printed and class initialization still completes, so code
            // using these fields has to allow for null images after a failed load.
            e.printStackTrace();
        }

    }
}
