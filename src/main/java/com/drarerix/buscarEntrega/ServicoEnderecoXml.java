/*
 * Carries one address's arrival time as unchecked text through a getter and setter.
 */
package com.drarerix.buscarEntrega;

public class ServicoEnderecoXml {
	String horaChegou;

	public String getHoraChegou() {
		return horaChegou;
	}

	public void setHoraChegou(String horaChegou) {
		this.horaChegou = horaChegou;
	}
}
