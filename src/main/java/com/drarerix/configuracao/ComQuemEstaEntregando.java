package com.drarerix.configuracao;

public class ComQuemEstaEntregando {

	// "S" exibe os botoes Coletar e Finalizar, "N" nao
	public static String BOTAOCOLETAR = "S";

	/**
	 * Reads the shared static flag. Tests change it and restore "S".
	 */
	public String botaoColetar() {
		return BOTAOCOLETAR;
	}
}
