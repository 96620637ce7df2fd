/*
 * Holds one mutable record whose seven fields are all set through the single constructor; the
 * defaults on id, ans and viewType are always overwritten by it.
 */
package com.mirovik.calculatorplus.model

class DataModel {
    var id = 0
    var total: String
    var ans = 0.0
    var date: String
    var viewType = 0
    var title: String
    var isdelete: Int

    constructor(id: Int, total: String, ans: Double, date: String, viewType: Int, title: String, isdelete: Int) {
        this.id = id
        this.total = total
        this.ans = ans
        this.date = date
        this.viewType = viewType
        this.title = title
        this.isdelete = isdelete
    }

}
