// Stand-in for com.shenma.merchantassist's TransitDataBean: the transitData answer, of which the app reads no field.
package com.shenma.merchantassist.bean

class TransitDataBean : java.io.Serializable
