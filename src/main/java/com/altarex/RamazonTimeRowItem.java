/*
 * Holds the five strings displayed in one row of RamazonTimeCustomAdapter, each with a getter and
 * a setter and no other logic. It does not override equals, so two items with the same text are
 * still different objects.
 */
package com.altarex;

public class RamazonTimeRowItem {
   private String ramazon_day, ramazon_date, ramazon_hafta_kuni, ramazon_sahar, ramazon_iftor;
    /**
     * ramazon_day comes last here, although it is declared first. Callers must pass ramazon_date,
     * ramazon_hafta_kuni, ramazon_sahar, ramazon_iftor and then ramazon_day, or the columns will
     * swap.
     */
    public RamazonTimeRowItem(String ramazon_date, String ramazon_hafta_kuni, String ramazon_sahar, String ramazon_iftor, String ramazon_day) {
		this.ramazon_day = ramazon_day;
		this.ramazon_date = ramazon_date;
		this.ramazon_hafta_kuni = ramazon_hafta_kuni;
		this.ramazon_sahar = ramazon_sahar;
		this.ramazon_iftor = ramazon_iftor;
    }
   
	public String getRamazon_day() {
		return ramazon_day;
	}
	public void setRamazon_day(String ramazon_day) {
		this.ramazon_day = ramazon_day;
	}
	
	public String getRamazon_date() {
        return ramazon_date;
    }
    public void setRamazon_date(String ramazon_date) {
        this.ramazon_date = ramazon_date;
    }
	public String getRamazon_hafta_kuni() {
        return ramazon_hafta_kuni;
    }
    public void setRamazon_hafta_kuni(String ramazon_hafta_kuni) {
        this.ramazon_hafta_kuni = ramazon_hafta_kuni;
    }
	
    public String getRamazon_iftor() {
        return ramazon_iftor;
    }
    public void setRamazon_iftor(String ramazon_iftor) {
        this.ramazon_iftor = ramazon_iftor;
    }
    public String getRamazon_sahar() {
        return ramazon_sahar;
    }
    public void setRamazon_sahar(String ramazon_sahar) {
        this.ramazon_sahar = ramazon_sahar;
    }
}
