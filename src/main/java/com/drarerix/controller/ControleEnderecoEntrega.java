/*
 * Wraps ControllerEntrega for callers holding only a Context, opening a fresh helper per query so
 * each call closes its own database.
 */
package com.drarerix.controller;

import android.content.Context;

import com.drarerix.dao.ControllerEntrega;

public class ControleEnderecoEntrega {
	Context contexto;

	public ControleEnderecoEntrega(Context context) {
		this.contexto = context;
	}

	public String verificarSeChegouAlgumEnderecoENaoFinalizou(String idServico) {
		return new ControllerEntrega(contexto).buscarEnderecoChegouNaoFinalizou(idServico);
	}
}
