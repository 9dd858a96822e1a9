/*
 * Draws the one-page PDF form for declaration 394 from an Info object, section by section: header,
 * payer type and period, sections A and B (identification), section C (summary rows), signature,
 * tax-office lines and a version footer. Placement works through inherited shared state (defFontS,
 * defX, defY, defW, defOptions), which each block sets before drawing. It also uses the y value
 * returned by drawParag and drawField, which is passed back in so that several items share one
 * row. setParams runs before createDoc, and finalizeDoc's result is returned only when drawing
 * finishes without a throw.
 */
package d394;

import com.itextpdf.text.DocumentException;

import dec.Info;

import java.io.IOException;

import pdf.PdfRoot;

public class Pdf_v0 extends PdfRoot {
  public String createPdf(Info declaration, String pdfPath, String xmlPath,
      String zipPath) {
    // Holds the row position returned by the call that started the current row, so later items on
    // that row can reuse it.
    double y;
    setParams(pdfPath, xmlPath, zipPath);

    try {
      createDoc(true);

      // primul rand, standard
      defFontS = 8f;
      // The y of the first agency line is kept so the title block at x 233 starts on the same row.
      y = drawParag("Agentia Nationala");
      drawParag("de Administrare", 133.0);
      drawParag("Fiscala", 147.0);

      // primul rand, Borderou
      defFontS = 14f;
      drawParag("DECLARATIE INFORMATIVA PRIVIND", 233.0, y);
      drawParag("LIVRARILE / PRESTARILE SI ACHIZITIILE", 221.0);
      drawParag("EFECTUATE PE TERITORIU NATIONAL", 233.0);
      // The form number is placed at y - 10, measured from the captured header row rather than
      // from the last title line.
      drawParag("394", 520.0, y - 10, null, 25.0, null, 32.0);

      // al doilea rand, formular
      defFontS = 10f;
      drawField("d_rec", " ", null, null, 20.0, 0.0, 1024);
      drawField("totalPlata_A", declaration._sumaControl, null, null, 20.0, 0.0,
          1024);
      // Lowers the shared defY cursor by 20 to leave a gap before the next block; the same step
      // separates later blocks.
      defY -= 20;

      // A null value would throw on equals and end up in the error string returned by the catch.
      String tip_D394 = declaration.getValue("tip_D394");
      if (tip_D394.equals("L")) {
        tip_D394 = "L - lunar";
      } else if (tip_D394.equals("T")) {
        tip_D394 = "T - trimestrial";
      } else if (tip_D394.equals("S")) {
        tip_D394 = "S - semestrial";
      } else {
        tip_D394 = "A - anual";
      }

      // One y is shared by the type field and by PERIOADA, ANUL and LUNA, so they all sit on a
      // single row.
      y = drawParag("TIP PLATITOR:", 90.0, null, null, null);
      drawField("tip_D394", tip_D394, 170.0, y, 80.0, null, 15);
      drawParag("PERIOADA:", 280.0, y, null, null);
      drawParag("ANUL", 350.0, y);
      drawField("an_r", declaration._an, 385.0, y, 40.0, null, 15);
      drawParag("LUNA", 430.0, y);
      drawField("luna_r", declaration._luna, 465.0, y, 20.0, null, 15);
      defY -= 20;

      // A
      defX = 40;
      drawParag(
          "A. DATE DE IDENTIFICARE ALE PERSOANEI INREGISTRATE IN SCOPURI DE TVA",
          null, null, null, null, 128);
      y = drawParag("COD DE INREGISTRARE IN SCOPURI DE TVA              RO");
      drawField("cif", declaration._cif, 300.0, y, 100.0, null, 15);
      drawParag("DENUMIRE / NUME SI PRENUME");
      // The name box is 2 * defH high and the address box 3 * defH, to fit wrapped text.
      drawField("denumire", declaration._denumire, null, null, 500.0,
          (double) (2 * defH), 31);
      drawParag(
          "DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)");
      drawField("adresa", declaration._adresa, null, null, 500.0,
          (double) (3 * defH), 31);
      y = drawParag("TELEFON");
      // Phone, fax and e-mail are drawn as paragraphs at x 100 and x 440 on the label's row, not
      // as named fields.
      drawParag(declaration._telefon, 100.0, y, 100.0, null, 31);
      drawParag("FAX", 400.0, y);
      drawParag(declaration._fax, 440.0, y, 100.0, null, 31);
      y = drawParag("E-MAIL");
      drawParag(declaration._mail, 100.0, y, 440.0, null, 31);
      defY -= 20;

      // B
      drawParag(
          "B. DATE DE IDENTIFICARE REPREZENTANT FISCAL / LEGAL / IMPUTERNICIT",
          null, null, null, null, 128);
      y = drawParag("COD DE IDENTIFICARE FISCALA / CNP");
      drawField("cifR", declaration.getValue("cifR"), 300.0, y, 100.0, null,
          15);
      drawParag("DENUMIRE / NUME SI PRENUME");
      // The field is named denumireR, but its value is read from the key "denR".
      drawField("denumireR", declaration.getValue("denR"), null, null, 500.0,
          (double) (2 * defH), 31);
      drawParag(
          "DOMICILIU FISCAL (judet / sector, localitate, strada, nr., bloc, scara, etaj, apartament, cod postal)");
      drawField("adresaR", declaration.getValue("adresaR"), null, null, 500.0,
          (double) (3 * defH), 31);
      y = drawParag("TELEFON");
      drawParag(declaration.getValue("telefonR"), 100.0, y, 100.0, null, 31);
      drawParag("FAX", 400.0, y);
      drawParag(declaration.getValue("faxR"), 440.0, y, 100.0, null, 31);
      y = drawParag("E-MAIL");
      drawParag(declaration.getValue("mailR"), 100.0, y, 440.0, null, 31);
      defY -= 20;

      // C
      y = drawParag("C. REZUMAT DECLARATIE", null, //
          null, null, null, 128);
      // The control sum appears twice, here as i_1 and in the header field totalPlata_A.
      drawField("i_1", declaration._sumaControl, 460.0, y, 80.0, null, 79);
      drawParag("suma de control", 350.0, y, 420.0);

      // The y returned by the count field i0 places the long caption r0 on the same row, to its
      // left.
      y = drawField("i0", declaration.getValue("nrCui"), 460.0, null, 80.0,
          null, 79);
      drawField("r0",
          "NUMAR TOTAL AL PERSOANELOR INREGISTRATE IN SCOPURI DE TVA INCLUSE IN DECLARATIE",
          null, y, 420.0, (double) (2 * defH), 16, 9.0);

      // Each pair of headings shares one y, so the column titles sit over the base column (about x
      // 370) and the VAT column (about x 460).
      y = drawParag("Valoare totala", 378.0);
      drawParag("Valoare totala", 468.0, y);
      y = drawParag("a bazei impozabile", 370.0);
      drawParag("a TVA", 485.0, y);

      // randurile 1 - 6
      drawRezumat("1", "LIVRARI DE BUNURI / PRESTARI DE SERVICII EFECTUATE (L)",
          declaration.getValue("bazaL"), declaration.getValue("tvaL"));
      drawRezumat("2", "ACHIZITII DE BUNURI / SERVICII EFECTUATE (A)",
          declaration.getValue("bazaA"), declaration.getValue("tvaA"));
      drawRezumat("3",
          "LIVRARI DE BUNURI / PRESTARI DE SERVICII EFECTUATE PENTRU CARE SE APLICA TAXAREA INVERSA (V), DIN CARE:",
          declaration.getValue("bazaV"), declaration.getValue("tvaV"));
      drawRezumat("4", " - pentru cereale si plante tehnice (din V)",
          declaration.getValue("bazaVc"), declaration.getValue("tvaVc"));
      drawRezumat("5",
          "ACHIZITII DE BUNURI / SERVICII EFECTUATE PENTRU CARE SE APLICA TAXAREA INVERSA (C), DIN CARE:",
          declaration.getValue("bazaC"), declaration.getValue("tvaC"));
      drawRezumat("6", " - pentru cereale si plante tehnice (din C)",
          declaration.getValue("bazaCc"), declaration.getValue("tvaCc"));

      // declaratie si semnatura
      defY -= 20;
      drawParag(
          "Sub sanctiunile aplicate faptei de fals in acte publice, declar ca datele din aceasta declaratie sunt corecte si complete.",
          null, null, null, null, 0, 11.0);
      // These defaults set the width and options of the three labels, which are drawn without
      // explicit values.
      defOptions = 31;
      defW = 90;
      y = drawParag("Nume");
      drawParag("Prenume");
      drawParag("Functia/calitatea");
      defX = 130;
      defW = 270;
      // The first field is aligned to the "Nume" row; the next two pass no position and rely on
      // the base's default placement.
      drawField("numeDeclar", declaration._numeDeclar, null, y);
      drawField("prenumeDeclar", declaration._prenumeDeclar);
      drawField("functieDeclar", declaration._functieDeclar);
      // The signature box at x 400 is 3 * defH high, spanning the three declarant rows.
      drawField("signature", "semnatura si stampila", 400.0, y, //
          140.0, (double) (3 * defH), 175);
      defY -= 20;

      // organul fiscal
      defX = 40;
      // Resetting defX and defOptions stops the signature-block settings from carrying into the
      // remaining paragraphs.
      defOptions = 0;
      drawParag("Se completeaza de personalul organului fiscal");
      drawParag(
          "Organ fiscal _________________________________________________________________________");
      y = drawParag(
          "Numar inregistrare ________________________________ Data inregistrarii _____________________");
      drawParag(
          "Numele persoanei care a verificat ________________________________________________________");

      defY -= 10;
      y = drawParag("Declaratie_Versiune", null, null, 130.0, null, 0);
      // The value is "D394_" followed by the declaration version, placed on the label's row at x
      // 140.
      drawField("universalCode", "D394_" + declaration._version, 140.0, y,
          100.0);
      drawParag(
          "Cod M.F.P. 14.13.01.02/f                                                               Numar de operator de date cu caracter personal 759",
          null, null, null, null, 0, 8.0);
    } catch (Throwable x) {
      // Any Throwable, not only document or IO exceptions, ends here; the prefixed message is
      // returned and finalizeDoc is never reached.
      return "eroare scriere PDF: " + x.toString();
    }

    return finalizeDoc();
  }

  /**
   * Draws summary row crt with three fields: "i" + crt holds the base at x 370, "j" + crt the VAT
   * at x 460, and "r" + crt a two-line caption 320 wide. For example, crt "3" gives i3, j3 and r3.
   * The base field's returned y aligns the other two.
   */
  private void drawRezumat(String crt, String denumire, String baza, String tva)
      throws DocumentException, IOException {
    double y = drawField("i" + crt, baza, 370.0, null, 80.0, null, 79);
    drawField("j" + crt, tva, 460.0, y, 80.0, null, 79);
    drawField("r" + crt, denumire, null, y, 320.0, (double) (2 * defH), 16,
        9.0);
  }

  @Override
  public int getZipOption() {
    return -1;
  }
}
