package com.norvalia.repace.model

class RequestRegisterModel
