/*
 * Gives powers of 1.1. Exponents of -1 and above are read from a map that four data classes fill.
 * Exponents below -1 are computed with Math.pow.
 */
package com.raldaren.evostar.Utils.MathO1;

import com.raldaren.evostar.Utils.MathO1.dataFiles.p1d1data1;
import com.raldaren.evostar.Utils.MathO1.dataFiles.p1d1data2;
import com.raldaren.evostar.Utils.MathO1.dataFiles.p1d1data3;
import com.raldaren.evostar.Utils.MathO1.dataFiles.p1d1data4;

import java.util.HashMap;

public class pow {

	public static HashMap<Integer, Double> pows1d1;

    /** 1.1 raised to the given power, read from the precomputed table where possible */
    public static double p1d1(int index){
        if (index < -1) {
            return Math.pow(1.1, index);
        }else {

            initData();


            double res;
            // Exponents above 7447 are capped, so p1d1(8000) returns the same value as p1d1(7447).
            if (index > 7447) {
                res = pows1d1.get(7447);
            } else {
                res = pows1d1.get(index);
            }

            return res;
        }
    }
	

	public static void initData(){
		// Loading runs only while pows1d1 is still null. This method never assigns the map itself.
		if(pows1d1 == null){
			p1d1data1.initData();
			p1d1data2.initData();
			p1d1data3.initData();
			p1d1data4.initData();
		}
	}
}
