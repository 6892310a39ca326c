/*
 * Keeps rows of service addresses in the local SQLite table entrega, recording when the courier
 * arrived and when the address was finished, along with the finishing observation and coordinates.
 * All three finishing entry points funnel into one upsert. The lookup reports an address that was
 * reached but not finished, so a row drops out of that lookup once it is finished. Each method
 * closes the helper's database before returning.
 */
package com.drarerix.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Local record of the addresses of each service: when the courier arrived and when the address
 * was finished.
 */
public class ControllerEntrega extends SQLiteOpenHelper {

	public ControllerEntrega(Context context) {
		// The database file is motoboy.db at version 1; onCreate runs only when the file does not
		// exist yet.
		super(context, "motoboy.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE entrega (idServico TEXT, idEndereco TEXT, horaChegou TEXT, horaFinalizou TEXT, obs TEXT, latitude TEXT, longitude TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int versaoNova) {
	}

	public boolean coletarEntrega(String idServico, String idEndereco, String obs, String latitude, String longitude) {
		return finalizarEndereco(idServico, idEndereco, obs, latitude, longitude);
	}

	public boolean coletarEntregaExibirBotaoCheguei(String idServico, String idEndereco, String obs, String latitude, String longitude) {
		return finalizarEndereco(idServico, idEndereco, obs, latitude, longitude);
	}

	public boolean entregarEntregaEndereco(String idServico, String idEndereco, String obs, String latitude, String longitude) {
		return finalizarEndereco(idServico, idEndereco, obs, latitude, longitude);
	}

	/**
	 * Stamps the current time as horaFinalizou. An existing row for the pair is updated in place;
	 * otherwise a new row is inserted with horaChegou set to the same stamp, so it reads as
	 * reached and finished at once. Returns false only when that insert fails.
	 */
	private boolean finalizarEndereco(String idServico, String idEndereco, String obs, String latitude, String longitude) {
		String agora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		ContentValues valores = new ContentValues();
		valores.put("horaFinalizou", agora);
		valores.put("obs", obs);
		valores.put("latitude", latitude);
		valores.put("longitude", longitude);
		try {
			SQLiteDatabase db = getWritableDatabase();
			if (db.update("entrega", valores, "idServico = ? AND idEndereco = ?", new String[] { idServico, idEndereco }) > 0) {
				return true;
			}
			valores.put("idServico", idServico);
			valores.put("idEndereco", idEndereco);
			valores.put("horaChegou", agora);
			return db.insert("entrega", null, valores) != -1;
		} finally {
			close();
		}
	}

	/** The idEndereco of an address of the service that was reached and not finished, else "". */
	public String buscarEnderecoChegouNaoFinalizou(String idServico) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT idEndereco FROM entrega WHERE idServico = ? AND horaChegou IS NOT NULL AND horaFinalizou IS NULL", new String[] { idServico });
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : "";
		} finally {
			cursor.close();
			close();
		}
	}
}
