package com.belrador.whotel.my.common
